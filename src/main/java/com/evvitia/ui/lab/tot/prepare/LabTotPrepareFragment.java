/*
 * Renders the TO-T preparation page as the passive view of its presenter. Once the layout is
 * bound, setupViews starts the presenter, which pushes the cover, attendance, title and
 * description, then a row of single-choice buttons (or hides it) and a slider whose thumb shows
 * the user's avatar. Input flows back through three listeners: option taps report an index, slider
 * moves report a percent, and the next button asks the presenter to continue. The presenter then
 * sends the page either to the select fragment or to the result activity. Most display callbacks
 * return early once the host activity is gone.
 */
package com.evvitia.ui.lab.tot.prepare;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.LabTotInfo;
import com.evvitia.net.model.LabTotResultInfo;
import com.evvitia.net.model.LabTotSubmitParam;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.lab.HowManyAttendenTextView;
import com.evvitia.ui.lab.LabRadioBtn;
import com.evvitia.ui.lab.tot.result.LabTotResultActivity;
import com.evvitia.ui.lab.tot.select.LabTotSelectFragment;
import com.evvitia.ui.lab.tot.select.LabTotSelectPresenter;
import com.evvitia.util.QDUtil;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LabTotPrepareFragment extends QDBaseFragment implements LabTotPrepareContract.View {

    public static LabTotPrepareFragment newInstance() {
        return new LabTotPrepareFragment();
    }

    private LabTotPrepareContract.Presenter mPresenter;

    /**
     * 界面的初始化-----------------------------------------------------------------------------------
     */
    @Bind(R.id.layout_perpare)
    View mPerpareLayout;

    @Bind(R.id.img_logo)
    ImageView mLogoImg;//封面

    @Bind(R.id.tvHowManyAttendedNumber)
    HowManyAttendenTextView mAttenedTxt;//参与人数
    @Bind(R.id.ivHowManyAttendedNew)
    ImageView mAttenedImg;//参与人数今日新增设计上的样式特殊处理

    @Bind(R.id.txt_title)
    TextView mPerpareTitleTxt;//标题

    @Bind(R.id.txt_content)
    TextView mPerpareContentTxt;//Sub解释

    @Bind(R.id.layout_gender)
    View mGenderLayout;//性别单选布局
    @Bind(R.id.txt_gender_title)
    TextView mGenderTitleTxt;//性别单选布局标题
    @Bind(R.id.group_gender)
    ViewGroup mGenderGroup;//性别单选布局包裹layout

    @Bind(R.id.layout_seek)
    View mSeekLayout;//滑动条布局
    @Bind(R.id.txt_seek_title)
    TextView mSeekTitle;//滑动条的标题
    @Bind(R.id.seekbar_select)
    LabTotSelectBar mSelectBar;//滑动条

    @Bind(R.id.txt_seek_left)
    TextView mSeekLeftTitleTxt;
    @Bind(R.id.txt_seek_right)
    TextView mSeekRightTitleTxt;

    @Bind(R.id.img_seek_left)
    TextView mSeekLeftContentTxt;//滑动条左边选项
    @Bind(R.id.img_seek_right)
    TextView mSeekRightContentTxt;//滑动条右边选项

    @Bind(R.id.img_next)
    ImageView mNextImg;//跳转下一页点击事件


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tot_prepare;
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected String getPageTag() {
        return "好奇心研究所-我选-选择信息页";
    }

    @Override
    protected void setupViews(View view) {
        // Views must be bound before start, because the presenter's first calls write into these
        // fields; if no presenter was set beforehand, a toast is shown and the page stays empty.
        ButterKnife.bind(this, view);
        if (mPresenter != null) {
            mPresenter.start();
        } else {
            ToastUtil.showToast(getString(R.string.presenter_null_error));
        }
    }

    @Override
    public void setPresenter(LabTotPrepareContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Guard used by the display methods, so that responses arriving after the activity has
     * finished or been destroyed are dropped instead of touching dead views.
     */
    @Override
    public boolean isViewDestroyed() {
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    @Override
    public void showLoading() {
        if (isViewDestroyed()) return;
        mActivity.showPenLoadingView();
    }

    @Override
    public void dissmissLoading() {
        if (isViewDestroyed()) return;
        mActivity.dismissPenLoadingView();
    }

    @Override
    public void showLogo(String logo) {
        if (isViewDestroyed()) return;
        // An empty cover URL leaves whatever image the layout already shows.
        if (TextUtils.isEmpty(logo)) return;
        ImageManager.displayImage(getContext(), logo, mLogoImg, R.drawable.bg_lab_tots_question);
    }

    @Override
    public void showAttened(long updateTimestamp, int attend) {
        if (isViewDestroyed()) return;
        // When the result was refreshed today, the new-today image replaces the count; otherwise
        // the count is shown as plain text.
        if (QDUtil.isToday(updateTimestamp)) {//今天实验结果刷新了
            mAttenedImg.setVisibility(View.VISIBLE);
            mAttenedTxt.setVisibility(View.GONE);
        } else {
            mAttenedImg.setVisibility(View.GONE);
            mAttenedTxt.setVisibility(View.VISIBLE);
            mAttenedTxt.setText(attend + "");
        }
    }

    @Override
    public void showTitle(String title) {
        if (isViewDestroyed()) return;
        mPerpareTitleTxt.setText(title);
    }

    @Override
    public void showContent(String content) {
        if (isViewDestroyed()) return;
        mPerpareContentTxt.setText(content);
    }

    @Override
    public void bindBtnClick() {
        mNextImg.setOnClickListener(mNextClick);
    }

    private List<LabRadioBtn> mRadioBtnList;

    private LabRadioBtn mCurrentChecked;

    @Override
    public void showPersionView(String title, List<String> list, int select) {
        if (isViewDestroyed()) return;
        mGenderLayout.setVisibility(View.VISIBLE);
        int size = list.size();
        int radio_btn_width = 70;
        int margin_all = LocalDisplay.dp2px(12f) * 2;
        // Spreads the buttons evenly: the screen width, minus 12dp on each side and the 70dp width
        // of each button, is split into size + 1 gaps, and each gap becomes a button's left
        // margin. For example, at 3 px per dp on a 1080 px screen with two options: (1080 - 72 -
        // 420) / 3 = 196 px. An empty list divides by 1 and adds no buttons.
        int margin_interval = (LocalDisplay.SCREEN_WIDTH_PIXELS - margin_all - LocalDisplay.dp2px(radio_btn_width) * size) / (size + 1);//间距
        mGenderTitleTxt.setText(title);//标题
        // Keeps the buttons in option order, so that getCheckIndex can map a checked button back
        // to its option index.
        mRadioBtnList = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            String content = list.get(index);
            // Each new LabRadioBtn must already carry LinearLayout.LayoutParams, because its
            // margin is set through that cast; otherwise the cast throws.
            LabRadioBtn btn = new LabRadioBtn(getContext());
            btn.setText(content);
            btn.setOnClickListener(mRadioClickListner);
            ((LinearLayout.LayoutParams) btn.getLayoutParams()).setMargins(margin_interval, 0, 0, 0);
            mRadioBtnList.add(btn);
            mGenderGroup.addView(btn);
            // The preselected option is reported to the presenter as if it were tapped, so the
            // presenter's state matches the button shown as checked; a select of -1 or out of
            // range checks nothing.
            if (select == index) {//选中的情况需要单独处理
                btn.setChecked(true);
                mCurrentChecked = btn;
                mPresenter.persionClick(index);
            }
        }
    }

    @Override
    public void hidePersionView() {
        mGenderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSlideProgress(String title, float max, int resId) {
        if (isViewDestroyed()) return;
        mSeekTitle.setText(title);//标题
        mSelectBar.setMax(max);
        mSelectBar.setProgressChangeListener(progressChangeListener);
        // The thumb starts in the middle at max / 2, so a max of 100 places it at 50.
        mSelectBar.setProgress(max / 2);
        setSeekThumb(getContext().getResources().getDrawable(resId));//用户的头像图标
        //获取用户头像资源对象
        ImageView iv = new ImageView(getContext());
        iv.setLayoutParams(new ViewGroup.LayoutParams(84, 84));
        // The placeholder thumb from resId shows first; once the circular avatar loads,
        // setResource swaps it into the thumb.
        ImageManager.displayCircleImageWithTarget(mActivity, mActivity.getUserInformationManager().getUserInformation().getUserIcon(), iv, new DrawableImageViewTarget(iv) {
            @Override
            protected void setResource(Drawable resource) {
                setSeekThumb(resource);
            }
        });
    }

    /**
     * 滑动按钮的样式
     */
    private void setSeekThumb(Drawable resource) {
        // Drops null images and ignores loads that finish after the activity is gone.
        if (resource == null || isViewDestroyed()) return;
        Drawable[] drawables = new Drawable[]{getContext().getResources().getDrawable(R.drawable.bg_tots_select_seek_thumb), resource};
        LayerDrawable ld = new LayerDrawable(drawables);
        ld.setLayerInset(0, 0, 0, 0, 0);
        // Layer 0 is the ring background at full size, and layer 1 is the avatar inset 3dp on
        // every side so the ring shows around it.
        ld.setLayerInset(1, LocalDisplay.dp2px(3f), LocalDisplay.dp2px(3f), LocalDisplay.dp2px(3f), LocalDisplay.dp2px(3f));
        mSelectBar.setThumb(ld);
    }

    @Override
    public void showSlideLeftOption(String title, String content) {
        mSeekLeftTitleTxt.setText(title);
        mSeekLeftContentTxt.setText(content);
    }

    @Override
    public void showSlideRightOption(String title, String content) {
        mSeekRightTitleTxt.setText(title);
        mSeekRightContentTxt.setText(content);
    }

    /**
     * Returns the position of the checked button in mRadioBtnList, or -1 when no row was built or
     * nothing is checked.
     */
    private int getCheckIndex() {
        if (mCurrentChecked != null && mRadioBtnList != null) {
            return mRadioBtnList.indexOf(mCurrentChecked);
        }
        return -1;
    }

    @Override
    public void showCheckErrorToast() {
        if (isViewDestroyed()) return;
        ToastUtil.showToast(getContext(),getString(R.string.lab_tots_no_select));
    }

    @Override
    public void toSelectFragment(List<LabTotSubmitParam> submitList, LabTotInfo labTotInfo, int userIconId) {
        if (isViewDestroyed()) return;
        LabTotSelectFragment mSelectFragment = LabTotSelectFragment.newInstance();
        // The select presenter is created after the fragment is started, and is then given the
        // topic info, the submit list and the icon id it needs.
        mActivity.startFirstFragment(mSelectFragment);
        LabTotSelectPresenter mLabTotSelectPresenter = new LabTotSelectPresenter(mSelectFragment);
        mLabTotSelectPresenter.setLabTotInfo(labTotInfo);
        mLabTotSelectPresenter.setSubmitList(submitList);
        mLabTotSelectPresenter.setUserIconId(userIconId);
    }

    @Override
    public void toResultActivity(LabTotResultInfo tosResultInfo, int userIconId) {
        if (isViewDestroyed()) return;
        // Opens the result page with the flag set to true and finishes this activity, so back does
        // not return to the preparation page.
        mActivity.startActivity(LabTotResultActivity.newInstance(mActivity, tosResultInfo, true, userIconId));
        mActivity.finish();
    }

    /**
     * Forwards each slider change straight to the presenter as a percent.
     */
    private LabTotSelectBar.ProgressChangeListener progressChangeListener = new LabTotSelectBar.ProgressChangeListener() {
        @Override
        public void change(float percent) {
            mPresenter.slide(percent);
        }

    };

    private View.OnClickListener mRadioClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignores taps that arrive before any option row exists.
            if (mRadioBtnList == null || mRadioBtnList.size() == 0) return;
            // Keeps a single button checked: the previous one is unchecked before the tapped one
            // is checked and its index is reported.
            if (mCurrentChecked != null)
                mCurrentChecked.setChecked(false);
            mCurrentChecked = (LabRadioBtn) view;
            mCurrentChecked.setChecked(true);
            int check = getCheckIndex();
            if (check != -1)
                mPresenter.persionClick(check);
        }
    };

    private View.OnClickListener mNextClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPresenter.nextClick();
        }
    };
}
