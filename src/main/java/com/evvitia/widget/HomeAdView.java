/*
 * Splash ad overlay. setSourceData loads a local ad image and an optional icon, then show makes
 * the view visible, starts the skip ring countdown and reports the impression URLs. hide dismisses
 * it and is reached by tapping the ring, by the countdown ending, by dragging the ad left and
 * releasing, or by tapping the ad, which first opens the jump URL and reports the click URLs. A
 * ViewDragHelper moves the single inflated child, and the drag callback, onLayout and the ad click
 * handler share mLeft and canClick.
 */
package com.evvitia.widget;

import android.content.Context;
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
import com.evvitia.controller.AdController;
import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.ixdaro.util.DeviceIdGenerator;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class HomeAdView extends FrameLayout {
  private Context mContext;
  @Bind(R.id.img_content)
  ImageView mAdImg;
  @Bind(R.id.txt_jump)
  CircleCountDownView mJumpTxt;
  @Bind(R.id.img_icon)
  ImageView mIconImg;

  /**
   * Ad description handed to setSourceData. Only the image file, jump URL, icon URL, seconds, IMEI
   * flag and the two tracking lists are read in this view.
   */
  public static class AdInfo implements Serializable {
    private File mAdFile;
    private String mJumpUrl;
    private String mFeedbackUrl;
    private float mTotalSecond;
    /**
     * When set, the jump URL's "__IMEI__" token is replaced with the device IMEI, and the flag is
     * passed on to each tracking report.
     */
    private boolean isShowIMEI;
    private String mIconUrl;
    private String mOwnFeedbackUrl;
    private List<String> mClickTrackingUrl;
    private List<String> mImpressionTrackingUrl;

    public List<String> getClickTrackingUrl() {
      return mClickTrackingUrl;
    }

    public void setClickTrackingUrl(List<String> clickTrackingUrl) {
      mClickTrackingUrl = clickTrackingUrl;
    }

    public List<String> getImpressionTrackingUrl() {
      return mImpressionTrackingUrl;
    }

    public void setImpressionTrackingUrl(List<String> impressionTrackingUrl) {
      mImpressionTrackingUrl = impressionTrackingUrl;
    }

    public String getFeedbackUrl() {
      return mFeedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
      mFeedbackUrl = feedbackUrl;
    }

    public File getAdFile() {
      return mAdFile;
    }

    public void setAdFile(File adFile) {
      mAdFile = adFile;
    }

    public String getJumpUrl() {
      return mJumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
      mJumpUrl = jumpUrl;
    }

    public String getIconUrl() {
      return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
      mIconUrl = iconUrl;
    }

    public float getTotalSecond() {
      return mTotalSecond;
    }

    public void setTotalSecond(float totalSecond) {
      mTotalSecond = totalSecond;
    }

    public boolean isShowIMEI() {
      return isShowIMEI;
    }

    public void setShowIMEI(boolean showIMEI) {
      isShowIMEI = showIMEI;
    }

    public String getOwnFeedbackUrl() {
      return mOwnFeedbackUrl;
    }

    public void setOwnFeedbackUrl(String ownFeedbackUrl) {
      mOwnFeedbackUrl = ownFeedbackUrl;
    }
  }

  private AdInfo mAdInfo;

  private ViewDragHelper mDragHelper;
  private OnDismissListener mListener;
  /**
   * False after a drag to the right was clamped, so the next ad click is swallowed once instead of
   * opening the link.
   */
  private boolean canClick = true;

  public interface OnDismissListener {
    void onDismiss();
  }

  private ViewGroup mDragView;

  /**
   * Horizontal offset of the dragged child: 0 at rest, negative while pulled left. onLayout places
   * the child at this offset.
   */
  private int mLeft;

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
    LayoutInflater inflater = LayoutInflater.from(mContext);
    // Inflated unattached and then added, so mDragView is the one child the drag helper captures.
    // Binding must come before the listeners below, which use the bound fields.
    mDragView = (ViewGroup) inflater.inflate(R.layout.fragment_home_ad_layout, this, false);
    ButterKnife.bind(this, mDragView);
    addView(mDragView);

    mDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
      @Override
      public boolean tryCaptureView(View child, int pointerId) {
        return mDragView == child;
      }

      @Override
      public int getViewHorizontalDragRange(View child) {
        // A positive range lets the helper start a drag once movement passes the touch slop.
        // Vertical moves stay pinned by the default vertical clamp, which returns 0.
        return mDragHelper.getTouchSlop();
      }

      @Override
      public int getViewVerticalDragRange(View child) {
        return mDragHelper.getTouchSlop();
      }

      @Override
      public int clampViewPositionHorizontal(View child, int left, int dx) {

        // Rightward positions are pinned at 0. A proposed left of 30 returns 0 and marks the
        // gesture as no click, while -40 is stored and returned so the ad follows the finger left.
        if (left > 0) {
          canClick = false;
          return 0;
        }
        mLeft = left;
        return left;
      }

      @Override
      public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // A captured gesture never reaches the ad as a click, so nothing is left to swallow.
        canClick = true;
        // mLeft of 0 means the child was never pulled left, so nothing happens. Any leftward
        // offset, however small, resets mLeft and dismisses.
        if (mLeft == 0) {
          return;
        }
        mLeft = 0;
        hide();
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
        // A swallowed click re-arms canClick and leaves the ad showing.
        if (!canClick) {
          canClick = true;
          return;
        }
        if (mAdInfo != null && !TextUtils.isEmpty(mAdInfo.getJumpUrl())) {
          MManagerCenter.getManager(ActivityController.class)
              .displayDetailFromUrl(mContext, mAdInfo.isShowIMEI() ? mAdInfo
                  .getJumpUrl()
                  .replace("__IMEI__", DeviceIdGenerator.readIMEI(mContext))
                  : mAdInfo.getJumpUrl());
        }
        // Every click tracking URL is reported once per tap, with the same IMEI flag and device id
        // used for the jump URL.
        if (mAdInfo != null && mAdInfo.getClickTrackingUrl() != null
            && mAdInfo.getClickTrackingUrl().size() > 0) {
          for (String url : mAdInfo.getClickTrackingUrl()) {
            MManagerCenter.getManager(AdController.class).adFeedBack(mAdInfo.isShowIMEI(), DeviceIdGenerator.readIMEI(mContext),  url, "");
          }
        }
        hide();
      }
    });

  }

  public void setCountDownVisiable(boolean visiable) {
    if (visiable) {
      mJumpTxt.setVisibility(VISIBLE);
    } else {
      mJumpTxt.setVisibility(GONE);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    mAdImg.setEnabled(enabled);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Re-applies the drag offset on every layout, so a relayout mid-drag keeps the child where the
    // finger left it instead of snapping back to 0.
    mDragView.layout(mLeft, 0, mLeft + mDragView.getMeasuredWidth(), bottom - top);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = MotionEventCompat.getActionMasked(ev);
    // Ending events reset the helper and are not intercepted, so a plain tap still reaches the ad
    // image or the ring as a click.
    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
      mDragHelper.cancel();
      return false;
    }
    return mDragHelper.shouldInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    mDragHelper.processTouchEvent(event);
    return true;
  }

  public void setSourceData(AdInfo adInfo) {
    // A missing or deleted file hides the view and keeps any earlier mAdInfo.
    if (adInfo == null || adInfo.getAdFile() == null || !adInfo.getAdFile().exists()) {
      setVisibility(GONE);
      return;
    }
    mAdInfo = adInfo;
    ImageManager.displayLocalFileImageNoPlaceholder(mContext, mAdInfo.getAdFile(), mAdImg, true);
    if (TextUtils.isEmpty(adInfo.getIconUrl())) {
      mIconImg.setVisibility(GONE);
    } else {
      mIconImg.setVisibility(VISIBLE);
      ImageManager.displayImage(mContext, mAdInfo.getIconUrl(), mIconImg, 0);
    }
  }

  public boolean canShow() {
    // The file's existence is checked at call time, so a file deleted after setSourceData stops
    // show.
    return mAdInfo != null && mAdInfo.getAdFile() != null && mAdInfo.getAdFile().exists();
  }

  public void show() {
    if (!canShow()) {
      return;
    }
    setVisibility(VISIBLE);
    mJumpTxt.startCountDown(mAdInfo.getTotalSecond());
    // Impression URLs are reported on every show call, not once per ad.
    if (mAdInfo.getImpressionTrackingUrl() != null
        && mAdInfo.getImpressionTrackingUrl().size() > 0) {
      for (String url : mAdInfo.getImpressionTrackingUrl()) {
        MManagerCenter.getManager(AdController.class).adFeedBack(mAdInfo.isShowIMEI(), DeviceIdGenerator.readIMEI(mContext), url, "");
      }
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

}
