/*
 * Shows a dismissible ad over the screen: an ad image loaded from a local file, an icon, and a
 * countdown skip button. setSourceData loads an AdInfo and show starts the countdown. hide runs
 * when the skip button is tapped, when the countdown ends, when the content is released after a
 * leftward drag, or after the ad image is tapped, and it notifies the OnDismissListener on each
 * call. A ViewDragHelper moves the inflated content horizontally, limited to the left, and
 * canClick links the drag and click paths.
 */
package com.evvitia.views;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.image.ImageManager;
import com.evvitia.ui.R;

import java.io.File;
import java.io.Serializable;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * Ads
 */
public class HomeAdView extends FrameLayout {

    private Context mContext;
    private ViewDragHelper mDragHelper;
    /**
     * Last leftward drag offset; onLayout places the content here, and a nonzero value at release
     * hides the ad.
     */
    private int mLeft;
    private ViewGroup mDragView;

    private OnDismissListener mListener;
    /**
     * Set to false after a rightward drag attempt, so the click that ends that drag is swallowed
     * once instead of opening the link.
     */
    private boolean canClick = true;

    @Bind(R.id.img_content)
    ImageView mAdImg;

    @Bind(R.id.txt_jump)
    CircleCountDownView mJumpTxt;

    @Bind(R.id.img_icon)
    ImageView mIconImg;

    private AdInfo mAdInfo;

    public HomeAdView(Context context) {
        this(context, null);
    }

    public HomeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated without attaching, so ButterKnife can bind into it before it is added as the
        // only child the helper captures.
        mDragView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.fragment_home_ad_layout, this, false);
        ButterKnife.bind(this, mDragView);
        addView(mDragView);

        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return mDragView == child;
            }

            // A nonzero drag range lets the helper start a drag once movement passes touch slop,
            // even over clickable children such as the ad image.
            @Override
            public int getViewHorizontalDragRange(View child) {
                return mDragHelper.getTouchSlop();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return mDragHelper.getTouchSlop();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Rightward positions are clamped to 0, so the content never moves right, and
                // canClick is cleared; leftward positions pass through and are stored, so a drag
                // to -120 lays the content out at -120.
                if (left > 0) {
                    canClick = false;
                    left = 0;
                } else {
                    mLeft = left;
                }
                return left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A captured gesture never reaches the ad as a click, so nothing is left to swallow.
                canClick = true;
                // Any leftward offset at release, even 1 px, dismisses the ad; resetting mLeft
                // first lets the next layout place the content at 0.
                if (mLeft != 0) {
                    mLeft = 0;
                    hide();
                }
            }
        });

        mJumpTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        mJumpTxt.setOnFinishListener(new CircleCountDownView.OnFinishListener() {
            @Override
            public void onFinish() {
                hide();
            }
        });

        mAdImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click after a rightward drag attempt only re-arms canClick; later
                // clicks open the link, if there is one, and then hide.
                if (!canClick) {
                    canClick = true;
                } else {
                    if (mAdInfo != null && !TextUtils.isEmpty(mAdInfo.getJumpUrl())) {
                        MManagerCenter.getManager(ActivityController.class)
                                .displayDetailFromUrl(mContext, mAdInfo.getJumpUrl());
                    }
                    hide();
                }
            }
        });

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-places the content at the drag offset after the default layout, so a relayout keeps
        // the current drag position; its height fills this view.
        mDragView.layout(mLeft, 0, mLeft + mDragView.getMeasuredWidth(), bottom - top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        boolean interceptEvent = true;
        // At the end of a gesture the helper is reset and the event passes to the children, so a
        // tap that never became a drag reaches the ad image as a click.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mDragHelper.cancel();
            interceptEvent = false;
        } else {
            interceptEvent = mDragHelper.shouldInterceptTouchEvent(ev);
        }
        return interceptEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture flowing to the helper.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    public void setSourceData(AdInfo adInfo) {
        // A null AdInfo or a missing file hides the view and returns before mAdInfo is assigned.
        if (adInfo == null || adInfo.getAdFile() == null || !adInfo.getAdFile().exists()) {
            setVisibility(GONE);
            return;
        }
        mAdInfo = adInfo;
        mAdImg.setImageURI(Uri.fromFile(mAdInfo.getAdFile()));
        ImageManager.displayImage(mContext, mAdInfo.getIconUrl(), mIconImg);
    }

    public boolean canShow() {
        // Checks the file again at call time, so a file deleted after setSourceData makes show do
        // nothing.
        if (mAdInfo != null && mAdInfo.getAdFile() != null && mAdInfo.getAdFile().exists()) {
            return true;
        }
        return false;
    }

    public void show() {
        if (canShow()) {
            setVisibility(VISIBLE);
            // The countdown length comes from the AdInfo, in seconds.
            mJumpTxt.startCountDown(mAdInfo.getTotalSecond());
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Serializable holder of the ad file, jump link, icon address and countdown seconds.
     */
    public static class AdInfo implements Serializable {

        private File mAdFile;
        private String mJumpUrl;
        private String mIconUrl;
        private float mTotalSecond;

        public File getAdFile() {
            return mAdFile;
        }

        public void setAdFile(File mAdFile) {
            this.mAdFile = mAdFile;
        }

        public String getJumpUrl() {
            return mJumpUrl;
        }

        public void setJumpUrl(String mJumpUrl) {
            this.mJumpUrl = mJumpUrl;
        }

        public String getIconUrl() {
            return mIconUrl;
        }

        public void setIconUrl(String mIconUrl) {
            this.mIconUrl = mIconUrl;
        }

        public float getTotalSecond() {
            return mTotalSecond;
        }

        public void setTotalSecond(float mTotalSecond) {
            this.mTotalSecond = mTotalSecond;
        }
    }
}
