/*
 * Top navigation bar. Construction inflates the bar's layout and resolves theme attributes into
 * resource ids for the normal background, back and share icons and divider color. It pairs these
 * with fixed drawables for a transparent style, and changeAlpha switches between the two sets as a
 * scroll-driven value moves from 0 to 1. Left and right clicks are forwarded to the presenter
 * given through setPresenter. Each side shows either an icon or a text, depending on the last
 * setter called. Five quick taps on the title show a toast with version and channel details.
 */
package com.evvitia.ui.navbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.util.PackageUtil;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

/**
 * 描述：app顶部导航栏
 */
public class NavBarView extends FrameLayout implements NavBarContract.View {

    @Bind(R.id.nav_left)
    FrameLayout left;
    @Bind(R.id.nav_left_img)
    ImageView leftImageView;
    @Bind(R.id.nav_left_text)
    TextView leftTextView;
    @Bind(R.id.nav_title)
    TextView titleTextView;
    @Bind(R.id.nav_right)
    FrameLayout right;
    @Bind(R.id.nav_right_img)
    ImageView rightImageView;
    @Bind(R.id.nav_right_text)
    TextView rightTextView;
    /**
     * Bottom divider, created lazily by getLine and added as the last child.
     */
    View mLine;

    private NavBarContract.Presenter mPresenter;
    /**
     * Two title taps count as consecutive when they are no more than this many milliseconds apart.
     */
    private long interval = 500;//连续点击时间间隔
    private int clickCount = 0;//点击计数
    private long lastClickTime = 0L;//上次点击时间

    /**
     * The normal-style ids come from the theme; the Transfer ids are fixed drawables used while
     * changeAlpha receives a value of 0 or less.
     */
    private int mBackgroundResId;
    private int mTransferBackgroundResId;
    private int mBackIconResId;
    private int mTransferBackIconResId;
    private int mShareIconResId;
    private int mTransferShareIconResId;
    private int  mLineColorId;


    public NavBarView(Context context) {
        this(context, null);
    }

    public NavBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public NavBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_navbar, this);
        ButterKnife.bind(this, view);
        // One TypedValue is reused for every lookup, so each resourceId is copied out before the
        // next resolveAttribute call overwrites it.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(R.attr.bg_navbar,typedValue,true);
        mBackgroundResId = typedValue.resourceId;
        mTransferBackgroundResId = R.drawable.bg_nav_trans;
        setBackgroundResource(typedValue.resourceId);
        theme.resolveAttribute(R.attr.icon_navbar_back,typedValue,true);
        mBackIconResId = typedValue.resourceId;
        mTransferBackIconResId = R.drawable.icon_back;
        theme.resolveAttribute(R.attr.icon_navbar_share,typedValue,true);
        mShareIconResId = typedValue.resourceId;
        mTransferShareIconResId = R.drawable.icon_nav_share_night;
        theme.resolveAttribute(R.attr.bg_toolbar_divider,typedValue,true);
        mLineColorId = typedValue.resourceId;
        // Must follow the divider color lookup above, since getLine reads mLineColorId when it
        // first creates the divider.
        getLine().setVisibility(VISIBLE);
        titleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    long time = System.currentTimeMillis();
                    // Example with 500 ms: taps at 0, 300, 600, 900 and 1200 ms raise the count to
                    // 5, and the fifth tap shows the toast. From then on lastClickTime stays at
                    // 900, so further taps within 500 ms of it keep showing the toast, while a
                    // slower tap resets the count to 1.
                    if(time - lastClickTime <= interval){
                        ++clickCount;
                    }else {
                        clickCount = 1;
                    }
                    if(clickCount >=5){
                        ToastUtil.showToastWithImage("好奇心日报" + PackageUtil.getInstance(activity).getVersionName() + "(" + PackageUtil.getInstance(activity).getVersionCode() + ")" + "\n来自:" + PackageUtil.getInstance(activity).getAppChannel(), R.drawable.ic_launcher);
                    }else{
                        lastClickTime = time;
                    }
                }
            }
        });
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a presenter is set are ignored.
                if(mPresenter != null){
                    mPresenter.onClickLeft();
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPresenter != null){
                    mPresenter.onClickRight();
                }
            }
        });
    }

    @Override
    public void setPresenter(NavBarContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isViewDestroyed() {
        Context context = getContext();
        // Returns false when the bar is not hosted in an Activity.
        return context!=null && context instanceof Activity && ((Activity)context).isDestroyed();
    }

    @Override
    public void setLeftHide(boolean isHide) {
        // INVISIBLE, not GONE, keeps the side's space in the layout.
        left.setVisibility(isHide?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public void setRightHide(boolean isHide) {
        right.setVisibility(isHide?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public void setLeftText(String text) {
        // Switches the left side to text mode: the icon is hidden, and the left side is shown
        // again even if setLeftHide hid it.
        leftImageView.setVisibility(View.GONE);
        leftTextView.setVisibility(View.VISIBLE);
        left.setVisibility(View.VISIBLE);
        leftTextView.setText(text);
    }

    @Override
    public void setLeftText(@StringRes int resId) {
        setLeftText(getResources().getString(resId));
    }

    @Override
    public void setRightText(String text) {
        right.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(text);
    }

    @Override
    public void setRightText(@StringRes int resId) {
        setRightText(getResources().getString(resId));
    }

    @Override
    public void setRightTextColor(@ColorRes int colorResId) {
        right.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setTextColor(getResources().getColor(colorResId));
    }

    @Override
    public void setRightImgResource(int resId) {
        right.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
        rightImageView.setImageResource(resId);
    }

    @Override
    public void setTitle(String title) {
        titleTextView.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        setTitle(getResources().getString(resId));
    }

    @Override
    public void changeAlpha(float a) {
        // There are three bands. At 0 or below, the bar uses the transparent style with the title
        // and divider hidden. Between 0 and 1, it uses the normal style with the title still
        // hidden and view alpha 0.5 + a × 0.5, so a = 0.4 gives 0.7. At 1 or above, it uses the
        // normal style, fully opaque, with the title shown. Each band resets the icons on both
        // sides, replacing any set earlier through setRightImgResource.
        if (a <= 0) {
            setBackgroundResource(mTransferBackgroundResId);
            leftImageView.setImageResource(mTransferBackIconResId);
            rightImageView.setImageResource(mTransferShareIconResId);
            titleTextView.setVisibility(View.INVISIBLE);
            getLine().setVisibility(GONE);
            setAlpha(1f);
        } else if (a > 0 && a < 1) {
            setBackgroundResource(mBackgroundResId);
            leftImageView.setImageResource(mBackIconResId);
            rightImageView.setImageResource(mShareIconResId);
            titleTextView.setVisibility(View.INVISIBLE);
            getLine().setVisibility(VISIBLE);
            setAlpha((float) (0.5f + a * 0.5));
        }else if(a>=1){
            setBackgroundResource(mBackgroundResId);
            leftImageView.setImageResource(mBackIconResId);
            rightImageView.setImageResource(mShareIconResId);
            titleTextView.setVisibility(View.VISIBLE);
            getLine().setVisibility(VISIBLE);
            setAlpha(1f);
        }
    }

    @Override
    public void setBackground(int resId) {
        // Replaces only the background; the next changeAlpha call sets its own background again.
        setBackgroundResource(resId);
    }

    @Override
    public void setLineVisiable(boolean show) {
        getLine().setVisibility(show?VISIBLE:GONE);

    }

    public String getTitle() {
        // Returns null only when the title view has not been bound.
        if (titleTextView != null)
            return titleTextView.getText().toString();

        return null;
    }

    public View getLine() {
        // Created on first use: the 1 dp line sits at the bottom, takes its color from the theme's
        // divider attribute, and is added after the inflated layout so it draws above it.
        if (mLine == null) {
            mLine = new View(getContext());
            mLine.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1),Gravity.BOTTOM));
            mLine.setBackgroundColor(getResources().getColor(mLineColorId));
            addView(mLine);
        }
        return mLine;
    }

}
