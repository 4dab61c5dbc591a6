/*
 * Shows a splash video ad and closes the hosting activity when the ad ends, is closed or is
 * clicked through. setupData must run first, taking the splash resource from the UI data;
 * getLayoutId then decodes the ad style into a layout and Wifi icon position; and setupViews binds
 * the views, sizes the player, wires the click and player listeners, and either starts loading the
 * video or, with no video URL, schedules a timed close. onResume and onPause resume and pause
 * playback only when a video URL exists, and onDestroy releases the player.
 */
package com.evvitia.ui.splashad;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnVideoSizeChangedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.evvitia.controller.ActivityController;
import com.evvitia.controller.AdController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdSplashVideo;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.ixdaro.log.QLog;
import com.ixdaro.util.DeviceIdGenerator;
import com.ixdaro.util.LocalDisplay;

public class SplashVideoAdFragment extends QDBaseFragment
{
    /**
     * Log tag used for every player callback message.
     */
    private static final String VIDEO_TAG    = "视频播放回调";
    @Bind(R.id.adPlayer) VideoView mAdplayer;
    @Bind(R.id.ad_thumb) ImageView mAdThumbImg;
    @Bind(R.id.tv_splash_video_title) TextView mAdTitleTxt;
    @Bind(R.id.iv_close_btn) ImageView mAdCloseImg;
    @Bind(R.id.fl_splash_videoad) LinearLayout mAdVideoLayout;
    @Bind(R.id.layout_player) ViewGroup mAdPlayerLayout;
    @Bind(R.id.img_ad_icon) ImageView mAdIconImg;
    @Bind(R.id.img_wifi_icon) ImageView mWifiImg;
    @Bind(R.id.ad_volume_control) View mAdVolumeControl;

    public static SplashVideoAdFragment newInstance()
    {
        return new SplashVideoAdFragment();
    }

    private AdSplashData mData;
    private AdController.SplashResource mSplashResource;
    private AdSplashVideo mSplashVideo;
    /**
     * Low four bits of the ad style; 0 picks the normal layout, 1 and 2 the no-cover layout, and 2
     * also hides the title bar.
     */
    private int mVideoType;
    /**
     * Remaining bits of the style, compared against QDEnum.WifiLocationType values in
     * initWifiLocation.
     */
    private int mWifiLocation;

    /**
     * Relies on setupData having set mSplashResource; if it is null, or has no video, the normal
     * layout is returned and mSplashVideo stays unset, which setupViews needs. For example, style
     * 18 gives video type 2 (no-cover layout) and Wifi location 1, while style 35 gives type 3,
     * which no case matches, so it falls through to the normal layout.
     */
    @Override protected int getLayoutId()
    {
        if (mSplashResource != null && mSplashResource.adSplashVideo != null)
        {
            mSplashVideo = mSplashResource.adSplashVideo;
            // 低 4 位为视频样式，其余为 Wifi 图标位置
            mVideoType = (int) Math.floor(mSplashVideo.getStyle() % 16);
            mWifiLocation = (int) Math.floor(mSplashVideo.getStyle() / 16);
            switch (mVideoType)
            {
                case 0:
                    return R.layout.fragment_splash_video_ad_normal;
                case 1:
                    return R.layout.fragment_splash_video_ad_none_cover;
                case 2:

                    return R.layout.fragment_splash_video_ad_none_cover;
            }
        }
        return R.layout.fragment_splash_video_ad_normal;
    }

    @Override protected String getPageTag()
    {
        return null;
    }

    @Override protected void setupViews(View itemView)
    {
        // Must come first, since every view field used below is filled by this bind.
        ButterKnife.bind(this, itemView);
        // 初始化 View 尺寸
        int playerHeight = (int) (LocalDisplay.SCREEN_WIDTH_PIXELS / mSplashVideo.getRatio());
        mAdPlayerLayout.getLayoutParams().height = playerHeight;
        // 初始化 Logo
        if (TextUtils.isEmpty(mSplashVideo.getAd_icon_url()))
            mAdIconImg.setVisibility(View.GONE);
        else
            ImageManager.displayImage(getContext(), mSplashVideo.getAd_icon_url(), mAdIconImg, 0);
        // 初始化 标题
        if (!TextUtils.isEmpty(mSplashVideo.getTitle()) && mVideoType != 2)
            mAdTitleTxt.setText(mSplashVideo.getTitle());
        else
        {
            // 没有标题的情况 隐藏标题栏
            mAdVideoLayout.setVisibility(View.GONE);
            // With the title bar hidden, the Wifi icon placement is applied here instead.
            initWifiLocation();
        }
        // 标题点击
        mAdVideoLayout.setOnClickListener(new View.OnClickListener() {
            // Click-through is ignored when there is no redirect URL; otherwise it opens the URL,
            // stops and releases the player, and finishes the activity.
            @Override public void onClick(View v)
            {
                if (TextUtils.isEmpty(mSplashVideo.getRedirect_url()))
                    return;
                ActivityController manager = MManagerCenter.getManager(ActivityController.class);
                manager.displayDetailFromUrl(getContext(), mSplashVideo.getRedirect_url());
                mAdplayer.stopPlayback();
                mAdplayer.release();
                getContext().finish();
            }
        });
        // 视频点击
        mAdPlayerLayout.setOnClickListener(new View.OnClickListener() {
            // Same click-through behaviour as the title bar, applied to the player area.
            @Override public void onClick(View v)
            {
                if (TextUtils.isEmpty(mSplashVideo.getRedirect_url()))
                    return;
                ActivityController manager = MManagerCenter.getManager(ActivityController.class);
                manager.displayDetailFromUrl(getContext(), mSplashVideo.getRedirect_url());
                mAdplayer.stopPlayback();
                mAdplayer.release();
                getContext().finish();
            }
        });
        // 关闭按钮
        mAdCloseImg.setOnClickListener(new View.OnClickListener() {
            // Closing skips any redirect: the player is stopped and released, and the activity is
            // finished.
            @Override public void onClick(View v)
            {
                mAdplayer.stopPlayback();
                mAdplayer.release();
                getContext().finish();
            }
        });
        // 初始化预览图
        ImageManager.displayImage(getContext(), mSplashVideo.getCover_url(), mAdThumbImg, R.color.search_category_txt);
        // 初始化播放器
        if (!TextUtils.isEmpty(mSplashVideo.getVideo_url()))
        {
            mAdplayer.setOnPreparedListener(new OnPreparedListener() {
                // The cover image stays visible until the video is ready, then it is hidden and
                // playback starts.
                @Override public void onPrepared()
                {
                    QLog.e(VIDEO_TAG, "视频准备完成");
                    mAdThumbImg.setVisibility(View.INVISIBLE);
                    mAdplayer.start();
                }
            });

            mAdplayer.setOnCompletionListener(new OnCompletionListener() {
                // The guard skips reset and finish when the activity is already gone or closing,
                // for example after a click-through has already finished it.
                @Override public void onCompletion()
                {
                    QLog.e(VIDEO_TAG, "视频播放完成");
                    if (getContext() == null || getContext().isFinishing() || getContext().isDestroyed())
                        return;
                    mAdplayer.reset();
                    getContext().finish();
                }
            });
            // 错误
            mAdplayer.setOnErrorListener(new OnErrorListener() {
                // Shows the cover again so the ad area is not left blank, and returns false so the
                // error is not reported as handled.
                @Override public boolean onError(Exception e)
                {
                    QLog.e(VIDEO_TAG, "视频播放出错:" + e.getMessage());
                    mAdThumbImg.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            // 视频大小
            mAdplayer.setOnVideoSizedChangedListener(new OnVideoSizeChangedListener() {
                @Override public void onVideoSizeChanged(int intrinsicWidth, int intrinsicHeight)
                {
                    QLog.e(VIDEO_TAG, "视频宽高:" + intrinsicWidth + "/" + intrinsicHeight);
                }
            });
            // 音量控制
            mAdVolumeControl.setSelected(false); // 默认为静音
            mAdVolumeControl.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v)
                {
                    if (mAdplayer == null)
                        return;
                    mAdVolumeControl.setSelected(!mAdVolumeControl.isSelected());
                    // Each click flips the flag and sets volume 1 when selected and 0 otherwise.
                    mAdplayer.setVolume(mAdVolumeControl.isSelected() ? 1f : 0);
                }
            });
            // 音量调整
            mAdplayer.setVolume(0f);
            // 播放地址
            mAdplayer.setVideoPath(mSplashVideo.getVideo_url());
            // The player is told not to manage audio focus, so other audio is not interrupted by
            // this muted ad.
            mAdplayer.setHandleAudioFocus(false);
        }
        else
        {
            // Without a video, the ad is shown only for its configured duration before the
            // activity finishes.
            initWifiLocation();
            // The cast applies to the seconds value before the multiply, so 5 seconds gives 5000
            // ms, and any fractional part would be dropped first.
            int totalMilseconds = (int) mSplashResource.adSplashVideo.getTotalseconds() * 1000;
            new Handler().postDelayed(new Runnable() {
                @Override public void run()
                {
                    // The delayed task can fire after the activity has been closed by other means,
                    // so it only finishes an activity that is still live.
                    if (getContext() == null || getContext().isDestroyed()||getContext().isFinishing())
                        return;
                    getContext().finish();
                }
            }, totalMilseconds);
        }
        // 反馈地址
        if (!TextUtils.isEmpty(mSplashVideo.getFeedback_url()))
        {
            // Sends the ad feedback report once per setupViews call, passing the show-IMEI flag
            // together with the IMEI read from the device.
            MManagerCenter.getManager(AdController.class)
                          .adFeedBack(mSplashVideo.isShowIMEI(), DeviceIdGenerator.readIMEI(getContext()), mSplashVideo
                                  .getFeedback_url(), mSplashVideo.getOwnFeedbackUrl());
        }
    }

    /**
     * Hides the Wifi icon and then sets its gravity and margins for the left or right position;
     * any other location value leaves the layout params untouched. The cast requires the icon's
     * parent to be a FrameLayout.
     */
    private void initWifiLocation()
    {
        mWifiImg.setVisibility(View.GONE);
        if (mWifiLocation == QDEnum.WifiLocationType.LEFT.value)
        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWifiImg.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            // Left placement pins the icon to the bottom, with the same dimension used for the
            // left and bottom margins.
            layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.splash_ad_icon_margin_top);
            layoutParams.bottomMargin = getContext().getResources()
                                                    .getDimensionPixelSize(R.dimen.splash_ad_icon_margin_top);
        }
        else if ((mWifiLocation == QDEnum.WifiLocationType.RIGHT.value))
        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWifiImg.getLayoutParams();
            // Right placement pins the icon to the right, with the same dimension used for the
            // right and top margins.
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.splash_ad_icon_margin_top);
            layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.splash_ad_icon_margin_top);
        }
    }

    @Override protected void setupData()
    {
        // Must run before getLayoutId, which reads mSplashResource to choose the layout.
        mData = (AdSplashData) mUIData;
        mSplashResource = mData.splashResource;
    }

    @Override public void onDestroy()
    {
        // The null check covers a fragment destroyed before its views were bound.
        if (mAdplayer != null)
            mAdplayer.release();
        super.onDestroy();
    }

    @Override public void onResume()
    {
        super.onResume();
        // Only resumes when a video URL exists; any exception from start is ignored, since the
        // player may not be prepared yet.
        if (mAdplayer != null && !TextUtils.isEmpty(mSplashVideo.getVideo_url()))
            try
            { mAdplayer.start(); } catch (Exception e)
            {}
    }

    @Override public void onPause()
    {
        super.onPause();
        // Mirrors onResume: playback is paused only when a video URL exists, and any exception
        // from pause is ignored.
        if (mAdplayer != null && !TextUtils.isEmpty(mSplashVideo.getVideo_url()))
            try
            { mAdplayer.pause(); } catch (Exception e)
            {}
    }
}
