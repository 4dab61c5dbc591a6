/*
 * Renders the quiz result page for a LabTotResultContract.Presenter. After ButterKnife binds the
 * layout in setupViews, it starts the presenter, which fills in the logo, texts, chart, score
 * line, option labels and the celebrity and friend icon rows through the View methods. Every icon
 * it creates goes into mIconViewList in creation order. That list index is the position exchanged
 * with the presenter for taps and check marks. Taps on the bottom button and on icons are
 * forwarded to the presenter.
 */
package com.evvitia.ui.lab.tot.result;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.router.BundleUtils;
import com.ixdaro.router.RouterManager;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LabTotResultFragment extends QDBaseFragment implements LabTotResultContract.View{
    
    @Bind(R.id.img_logo)
    ImageView mLogoImg;
    @Bind(R.id.txt_title)
    TextView mTitleTxt;
    @Bind(R.id.txt_content)
    TextView mContentTxt;
    @Bind(R.id.txt_name)
    TextView mNameTxt;
    @Bind(R.id.view_chart)
    LineChartView mChartView;
    @Bind(R.id.progressbar_footer)
    LabTotResultLineView mProgressView;
    @Bind(R.id.txt_left)
    TextView mLeftTxt;
    @Bind(R.id.txt_right)
    TextView mRightTxt;
    @Bind(R.id.layout_cele_title)
    ViewGroup mCeleTitleLayout;
    @Bind(R.id.layout_cele_result)
    ViewGroup mCeleResultLayout;
    @Bind(R.id.layout_friends_title)
    ViewGroup mFriendsTitleLayout;
    @Bind(R.id.layout_friends_result)
    ViewGroup mFriendsResultLayout;
    @Bind(R.id.img_ok)
    ImageView mOkImg;
    
    /**
     * Holds icons from both rows in creation order. showFriendIcon creates the list lazily, so it
     * is null until a row has been shown.
     */
    private List<LabTotResultIcon> mIconViewList;
    
    private LabTotResultContract.Presenter mPresenter;
    
    private View.OnClickListener mOkClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.btnClick();
        }
    };
    
    /**
     * indexOf returns -1 for a view not in mIconViewList. The drawable passed on is null if that
     * avatar has not loaded yet.
     */
    private View.OnClickListener mIconClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LabTotResultIcon iconView = (LabTotResultIcon)v;
            int position = mIconViewList.indexOf(v);
            mPresenter.iconClick(position,iconView.getIconDeawable());
        }
    };
    
    public static LabTotResultFragment newInstance() {
        Bundle args = new Bundle();
        LabTotResultFragment fragment = new LabTotResultFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_result;
    }
    
    /**
     * The presenter must be set through setPresenter before this runs. Otherwise it is not started
     * and only a toast appears.
     */
    @Override
    protected void setupViews(View view) {
        ButterKnife.bind(this, view);
        if(mPresenter != null){
            mPresenter.start();
        }else{
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }
    }
    
    @Override
    protected void setupData() {
    
    }
    
    @Override
    protected String getPageTag() {
        return "好奇心研究所-我选-结果页";
    }
    
    @Override
    public void showImgLogo(String bgImgUrl) {
        ImageManager.displayImage(getContext(),bgImgUrl,mLogoImg);
    }
    
    @Override
    public void showTitleAndContent(String title, String content) {
        mTitleTxt.setText(title);
        mContentTxt.setText(content);
    }
    
    @Override
    public void showUserName(String userName) {
        mNameTxt.setText(userName);
    }
    
    @Override
    public void showChartView(float[] dataList, float score, float maxScore) {
        mChartView.setSourceList(dataList, score, maxScore);
    }
    
    /**
     * An id of 0 is swapped for the default icon, which is shown at once. Then the user's own
     * avatar is loaded as a circle into a throwaway 25x25 ImageView. That view's target hands the
     * drawable to mProgressView, replacing the placeholder when the load finishes.
     */
    @Override
    public void showProgressView(int userIconId, float realScore, float expectScore, float maxScore) {
        
        if(userIconId == 0){
            userIconId = QDUtil.getDefaultIcon();
        }
        mProgressView.setUserIconDrawable(getContext().getResources().getDrawable(userIconId));
        mProgressView.setScore(realScore, expectScore, maxScore);
        
        ImageView userIconImg = new ImageView(getContext());
        userIconImg.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
        ImageManager.displayCircleImageWithTarget(mActivity, mActivity.getUserInformationManager().getUserInformation().getUserIcon(), userIconImg,
                new DrawableImageViewTarget(userIconImg) {
                    @Override
                    protected void setResource(final Drawable resource) {
                        mProgressView.setUserIconDrawable(resource);
                    }
                });
    }
    
    @Override
    public void showOption(String option1, String option2) {
        mLeftTxt.setText(option1);
        mRightTxt.setText(option2);
    }
    
    @Override
    public void showCelebrity(List<LabTotResultIcon.LabTotResultIconInfo> celInfoList) {
        showFriendIcon(celInfoList,mCeleResultLayout);
    }
    
    @Override
    public void hideCelebrity() {
        mCeleTitleLayout.setVisibility(View.GONE);
        mCeleResultLayout.setVisibility(View.GONE);
    }
    
    /**
     * Friends are wrapped in a new centered horizontal row before being added, so each call
     * appends another row to mFriendsResultLayout. Celebrity icons, by contrast, go straight into
     * mCeleResultLayout.
     */
    @Override
    public void showFriend(final List<LabTotResultIcon.LabTotResultIconInfo> friendInfoList) {
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        showFriendIcon(friendInfoList,layout);
        mFriendsResultLayout.addView(layout);
    }
    
    @Override
    public void hideFriend() {
        mFriendsTitleLayout.setVisibility(View.GONE);
        mFriendsResultLayout.setVisibility(View.GONE);
    }
    
    @Override
    public void setIconCheck(int position, boolean isCheck) {
        // Positions outside 0 to size-1 are ignored, including -1 from an unmatched tap. For
        // example, with 4 icons only positions 0 to 3 have an effect.
        if(position < 0 || position > mIconViewList.size()-1){
            return;
        }
        mIconViewList.get(position).setCheck(isCheck);
    }
    
    @Override
    public void showResultIcon(LabTotResultLineView.ResultLineData data) {
        mProgressView.showScoreBitmap(data);
    }
    
    @Override
    public void removeResultIcon(int position) {
        mProgressView.removeScoreBitmap(position);
    }
    
    /**
     * The listener is attached here, so the button does nothing until showBtn is first called.
     */
    @Override
    public void showBtn(boolean isRestart) {
        if(isRestart){
            mOkImg.setImageResource(R.drawable.icon_lab_tots_restart);
        }else{
            mOkImg.setImageResource(R.drawable.icon_lab_tots_more);
        }
        mOkImg.setOnClickListener(mOkClick);
    }
    
    @Override
    public void readMore() {
        // Logs a category click event, then routes to the article feed with fixed id, type and
        // title values.
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Labs_Category_Click.toString(), "42%", null);
        RouterManager.open(getContext(), "articleFeed", new BundleUtils().putInt("id",1002)
                .putString("type", "paperGenre").putString("title","42%").toBundle());
    }
    
    /**
     * Finishing the activity after opening the tot page with restart set to true leaves this
     * result page out of the back stack.
     */
    @Override
    public void restart(int articleId) {
        RouterManager.open(getActivity(), "tot",new BundleUtils().putInt("id",articleId).putBoolean("restart",true).toBundle());
        getActivity().finish();
    }
    
    
    /**
     * Each icon gets weight 1, so icons in a horizontal LinearLayout share its width equally; for
     * example, three friends each get a third. The cast to LinearLayout.LayoutParams works because
     * LabTotResultIcon sets such params in its init.
     */
    private void showFriendIcon(List<LabTotResultIcon.LabTotResultIconInfo> iconInfos,ViewGroup viewGroup){
        if(mIconViewList == null){
            mIconViewList = new ArrayList<>();
        }
        for (LabTotResultIcon.LabTotResultIconInfo friendInfo : iconInfos){
            LabTotResultIcon resultIconView = new LabTotResultIcon(getContext());
            resultIconView.setData(friendInfo);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) resultIconView.getLayoutParams();
            layoutParams.weight = 1;
            resultIconView.setLayoutParams(layoutParams);
            viewGroup.addView(resultIconView);
            
            resultIconView.setOnClickListener(mIconClick);
            mIconViewList.add(resultIconView);
        }
    }
    
    /**
     * Returns true when there is no host activity, or when the host is finishing or destroyed.
     */
    @Override
    public boolean isViewDestroyed() {
        return mActivity == null || mActivity.isFinishing() ||
                mActivity.isDestroyed();
    }
    
    @Override
    public void setPresenter(LabTotResultContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
