/*
 * Bottom toolbar fragment for detail pages: it binds the toolbar views, resolves two sets of icons
 * and colours (theme-based and transparent), forwards taps to the presenter, and applies whatever
 * the presenter pushes back. setPresenter must be called before setupViews, which ends by calling
 * presenter.start() and is also where mLayout and all resource ids get filled. Other View methods
 * rely on that setup having run. changeBackground switches between the two resource sets and
 * records mIsTrans, which setCollapseButton reads to pick the back icon. Every pause asks the
 * presenter to send any pending praise.
 */
package com.evvitia.ui.toolbar;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.data.QDEnum;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.lab.mob.add.upload.LabMobUploadActivity;
import com.evvitia.widget.CommentOrPraiseTextView;
import com.evvitia.widget.dialog.PraiseDialog;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;

public class ToolBarFragment extends QDBaseFragment implements ToolBarContract.View, View.OnClickListener {

    @Bind(R.id.ivArticleBottomToolsBack)
    ImageView mIvArticleBottomToolsBack;

    @Bind(R.id.includeArticleBottomShareTools)
    View mIncludeArticleBottomShareTools;

    @Bind(R.id.rvArticleBottomShareToolsComment)
    View mRvArticleBottomShareToolsComment;

    @Bind(R.id.ivArticleBottomToolsComment)
    ImageView mIvArticleBottomToolsComment;

    @Bind(R.id.tvArticleBottomToolsCommentNum)
    CommentOrPraiseTextView mTvArticleBottomToolsCommentNum;

    @Bind(R.id.rvArticleBottomShareToolsPraise)
    View mRvArticleBottomShareToolsPraise;

    @Bind(R.id.tvArticleBottomToolsPraiseNum)
    CommentOrPraiseTextView mTvArticleBottomToolsPraiseNum;

    @Bind(R.id.ivArticleBottomToolsPraise)
    ImageView mIvArticleBottomToolsPraise;

    @Bind(R.id.substitutePraise)
    ImageView mAnimationPraise;

    @Bind(R.id.ivArticleBottomToolsLabMobSay)
    ImageView mIvArticleBottomToolsLabMobSay;

    @Bind(R.id.ivArticleBottomToolsShare)
    ImageView mIvArticleBottomToolsShare;
    @Bind(R.id.layout_divider)
    View mDivider;

    /**
     * The root layout passed to setupViews. Background and alpha changes are applied to it.
     */
    private View mLayout;
    //亮色(night)和暗色(day)两种类型,所以有两套资源
    private int mTxtColorResId, mTxtColorTransResId;
    /**
     * In each pair, the first id is resolved from the current theme in setupViews and the second
     * is a fixed drawable used while the bar is transparent.
     */
    private int mBackgroundResId, mBackgroundTransResId;
    private int mBackResId, mBackTransResId;
    private int mCommandResId, mCommandTransResId;
    private int mLoveResId, mLoveTransResId;
    private int mShareResId, mShareTransResId;
    private int mCloseResId, mCloseTransResId;
    private int mSayResId, mSayTransResId;
    /**
     * True after changeBackground with alpha 0 or below, and false otherwise (also before the
     * first call). setCollapseButton uses it to choose between the two back icons.
     */
    private boolean mIsTrans;

    private ToolBarContract.Presenter presenter;

    public static ToolBarFragment newInstance() {
        return new ToolBarFragment();
    }


    @Override
    public void setPresenter(ToolBarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_article_bottom_tools;
    }

    @Override
    protected String getPageTag() {
        return "fragment-detailToolBar";
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected void setupViews(View layout) {
        // Binding must come first: every field used below is null until ButterKnife fills it.
        ButterKnife.bind(this, layout);
        mLayout = layout;

        // One TypedValue is reused for every attribute, so each resourceId must be copied right
        // after its resolveAttribute call, before the next call overwrites it. Passing true
        // resolves references through to the final resource id.
        TypedValue value = new TypedValue();
        Resources.Theme theme = getContext().getTheme();

        theme.resolveAttribute(R.attr.bg_toolbar, value, true);
        mBackgroundResId = value.resourceId;
        mBackgroundTransResId = R.drawable.bg_tool_trans;

        mLayout.setBackgroundResource(mBackgroundResId);
        // On Android, setOnClickListener makes the view clickable even with a null listener. Taps
        // on the bar's background are therefore consumed here and do not reach views beneath it.
        mLayout.setOnClickListener(null);

        theme.resolveAttribute(R.attr.icon_toolbar_back, value, true);
        mBackResId = value.resourceId;
        mBackTransResId = R.drawable.icon_back_button_toolbar_night;

        theme.resolveAttribute(R.attr.icon_toolbar_say, value, true);
        mSayResId = value.resourceId;
        mSayTransResId = R.drawable.icon_lab_vote_i_said_night;

        theme.resolveAttribute(R.attr.icon_toolbar_command, value, true);
        mCommandResId = value.resourceId;
        mCommandTransResId = R.drawable.icon_toolbar_comment_night;

        theme.resolveAttribute(R.attr.icon_toolbar_love, value, true);
        mLoveResId = value.resourceId;
        mLoveTransResId = R.drawable.icon_toolbar_like_selector_nigh;

        theme.resolveAttribute(R.attr.icon_toolbar_share, value, true);
        mShareResId = value.resourceId;
        mShareTransResId = R.drawable.icon_toolbar_share_night;

        theme.resolveAttribute(R.attr.icon_toolbar_close, value, true);
        mCloseResId = value.resourceId;
        mCloseTransResId = R.drawable.icon_webview_card_close_night;

        theme.resolveAttribute(R.attr.txt_toolbar, value, true);
        mTxtColorResId = value.resourceId;
        mTxtColorTransResId = R.color.white;

        // The share tools stay hidden until buildStyle shows them for a specific page type.
        mIncludeArticleBottomShareTools.setVisibility(View.GONE);
        mIvArticleBottomToolsBack.setVisibility(View.VISIBLE);

        mIvArticleBottomToolsLabMobSay.setOnClickListener(this);
        mIvArticleBottomToolsBack.setOnClickListener(this);
        mIvArticleBottomToolsShare.setOnClickListener(this);
        mRvArticleBottomShareToolsComment.setOnClickListener(this);
        mRvArticleBottomShareToolsPraise.setOnClickListener(this);

        // start is called last, so any view calls the presenter makes from it find the views bound
        // and the resource ids resolved.
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, after the superclass handling.
        presenter.requestPraise();
    }

    /**
     * Starts by showing the tool group and hiding both the say icon and the praise block, then
     * re-enables parts per type. For ARTICLE, praise and comment show. For LAB_MOB, the say icon
     * shows and comment is hidden. For the vote, tots and web-view types, only comment and share
     * remain. ERROR hides the whole group. Comment visibility is never set back to VISIBLE here.
     */
    @Override
    public void buildStyle(QDEnum.DetailEnum detailEnum) {
        //配置底部的显示功能
        mIncludeArticleBottomShareTools.setVisibility(View.VISIBLE);
        mIvArticleBottomToolsLabMobSay.setVisibility(View.GONE);
        mRvArticleBottomShareToolsPraise.setVisibility(View.GONE);
        if (detailEnum == QDEnum.DetailEnum.ARTICLE) {
            mRvArticleBottomShareToolsPraise.setVisibility(View.VISIBLE);
        } else if (detailEnum == QDEnum.DetailEnum.LAB_MOB) {
            mIvArticleBottomToolsLabMobSay.setVisibility(View.VISIBLE);
            mRvArticleBottomShareToolsComment.setVisibility(View.GONE);
        } else if (detailEnum == QDEnum.DetailEnum.LAB_VOTE || detailEnum == QDEnum.DetailEnum.LAB_TOTS
                || detailEnum == QDEnum.DetailEnum.LAB_VOTE_RESULT
                || detailEnum == QDEnum.DetailEnum.WEB_VIEW) {

        } else if (detailEnum == QDEnum.DetailEnum.ERROR) {
            mIncludeArticleBottomShareTools.setVisibility(View.GONE);
        }
    }

    @Override
    public void goToMobPublishActivity(int articleId) {
        // Navigation is skipped once the host activity is gone or finishing.
        if (isViewDestroyed()) {
            return;
        }
        getActivity().startActivity(LabMobUploadActivity.newIntent(getActivity(), articleId));
    }

    @Override
    public void goToCommentActivity(QDEnum.DetailEnum detailEnum, int articleId, int commandCount, boolean commentOpen) {
        if (isViewDestroyed()) {
            return;
        }
        // Only ARTICLE maps to the ARTICLE detail value, and every other type is sent as PAPER.
        // The flag is inverted because the receiving page expects commentClosed rather than
        // commentOpen.
        Bundle bundle = new BundleUtils()
                .putInt("id", articleId)
                .putInt("commentCount", commandCount)
                .putString("detail", (detailEnum == QDEnum.DetailEnum.ARTICLE ? QDEnum.COPEnum.ARTICLE : QDEnum.COPEnum.PAPER).value)
                .putBoolean("commentClosed", !commentOpen)
                .toBundle();
        RouterManager.open(getActivity(), "comment", bundle);
    }

    @Override
    public void setPraise(boolean isPraise) {
        mIvArticleBottomToolsPraise.setSelected(isPraise);
    }

    @Override
    public void setPraiseCount(int praiseCount) {
        mTvArticleBottomToolsPraiseNum.setPraiseNum(praiseCount);
    }

    /**
     * For example, (0, false) hides the comment entry, while (0, true) or (3, false) only updates
     * the number. Nothing here makes a hidden entry visible again.
     */
    @Override
    public void setCommentCount(int commentCount, boolean commentOpen) {
        mTvArticleBottomToolsCommentNum.setCommentTotalNum(commentCount);
        if (!commentOpen && commentCount == 0) {
            mRvArticleBottomShareToolsComment.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCollapseButton(boolean iscollapse) {
        // When not collapsed, the back icon follows the current transparency, so calling
        // changeBackground first affects which back icon appears.
        mIvArticleBottomToolsBack.setImageResource(iscollapse ? mCloseResId : (mIsTrans ? mBackTransResId : mBackResId));
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        // The fragment hides or shows itself through its activity's fragment manager, with
        // slide-in and slide-out animations from the bottom.
        if (!isViewDestroyed()) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            if (isVisibility) {
                fragmentTransaction.show(this);
                // Showing always resets the bar to its opaque, theme-based look at full alpha.
                changeBackground(1);
            } else {
                fragmentTransaction.hide(this);
            }
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, at the cost of the change possibly being lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showPraiseHintDialog() {
        PraiseDialog dialog = new PraiseDialog(getActivity());
        dialog.show();
    }


    /**
     * 配置透明度
     *
     * @param alpha
     */
    @Override
    public void changeBackground(float alpha) {
        if (isViewDestroyed()) {
            return;
        }
        // For example, alpha 0 selects the transparent resources, hides the divider and forces
        // layout alpha to 1. Alpha 0.4 selects the theme resources, shows the divider and sets
        // layout alpha to 0.4.
        mIsTrans = alpha <= 0;
        if (alpha <= 0) {
            mLayout.setBackgroundResource(mBackgroundTransResId);
            mIvArticleBottomToolsBack.setImageResource(mBackTransResId);
            mIvArticleBottomToolsComment.setImageResource(mCommandTransResId);
            mTvArticleBottomToolsCommentNum.setTextColor(getResources().getColor(mTxtColorTransResId));
            mIvArticleBottomToolsPraise.setImageResource(mLoveTransResId);
            mAnimationPraise.setImageResource(mLoveTransResId);
            mTvArticleBottomToolsPraiseNum.setTextColor(getResources().getColor(mTxtColorTransResId));
            mIvArticleBottomToolsLabMobSay.setImageResource(mSayTransResId);
            mIvArticleBottomToolsShare.setImageResource(mShareTransResId);
            mDivider.setVisibility(View.GONE);
            // The transparent background comes from the drawable itself, so the layout stays fully
            // opaque and the icons remain fully visible.
            mLayout.setAlpha(1);
        } else {
            mLayout.setBackgroundResource(mBackgroundResId);
            mIvArticleBottomToolsBack.setImageResource(mBackResId);
            mIvArticleBottomToolsComment.setImageResource(mCommandResId);
            mTvArticleBottomToolsCommentNum.setTextColor(getResources().getColor(mTxtColorResId));
            mIvArticleBottomToolsPraise.setImageResource(mLoveResId);
            mAnimationPraise.setImageResource(mLoveResId);
            mTvArticleBottomToolsPraiseNum.setTextColor(getResources().getColor(mTxtColorResId));
            mIvArticleBottomToolsLabMobSay.setImageResource(mSayResId);
            mIvArticleBottomToolsShare.setImageResource(mShareResId);
            mDivider.setVisibility(View.VISIBLE);
            mLayout.setAlpha(alpha);
        }
    }

    @Override
    public void closeActivity() {
        // Unlike the other guards, this checks only for a missing activity, so it still calls
        // finish on an activity that is already finishing.
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }


    @Override
    public boolean isViewDestroyed() {
        // mActivity comes from the base fragment. A missing, finishing or destroyed activity all
        // count as destroyed for the guards above.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    @Override
    public void onClick(View v) {
        // Each bound clickable view is routed by id. Any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.ivArticleBottomToolsBack:
                presenter.onBack();
                break;
            case R.id.ivArticleBottomToolsLabMobSay:
                presenter.onMobPublish();
                break;
            case R.id.ivArticleBottomToolsShare:
                presenter.onShare();
                break;
            case R.id.rvArticleBottomShareToolsComment:
                presenter.onComment();
                break;
            case R.id.rvArticleBottomShareToolsPraise:
                // The praise icon is toggled locally before the presenter is told, so the UI
                // responds immediately.
                mAnimationPraise.clearAnimation();
                // The overlay must read the icon's state before the next line flips it, so both
                // end up with the same new state. Swapping these two lines would give the overlay
                // the old state.
                mAnimationPraise.setSelected(!mIvArticleBottomToolsPraise.isSelected());
                mIvArticleBottomToolsPraise.setSelected(!mIvArticleBottomToolsPraise.isSelected());
                mAnimationPraise.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_praise);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The overlay image is shown only while the praise animation plays.
                        mAnimationPraise.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                if (mAnimationPraise.getAnimation() == null || mAnimationPraise.getAnimation().hasEnded()) {
                    mAnimationPraise.startAnimation(anim);
                }
                presenter.onPraise();
                break;
        }
    }
}
