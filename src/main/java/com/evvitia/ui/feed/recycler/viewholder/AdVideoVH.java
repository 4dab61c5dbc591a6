/*
 * Shows a video ad in a feed row by playing a locally cached video file, muted, in an ExoMedia
 * VideoView under a thumbnail overlay. bindData loads the images, points the player at the cached
 * file and sizes the row. Window attach and visibility callbacks then start, resume or pause
 * playback through restartOrSeekTo. Positions saved when the user pauses live in a static map
 * keyed by post id, so they outlive a recycled holder and are shared by every instance.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.evvitia.controller.AdController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.DeviceIdGenerator;
import com.ixdaro.util.LocalDisplay;

import java.io.File;

@VHLayout(layoutId = R.layout.view_feeds_style_videoad_left)
public class AdVideoVH extends FeedBaseViewHolder<FeedItemData> implements OnCompletionListener, OnSeekCompletionListener, OnPreparedListener {
    /**
     * Maps a post id to the playback position of an ad the user paused. The entry is removed on
     * resume and read back on reattach or on becoming visible.
     */
    private static final SparseArray<Long> savedPosition = new SparseArray<Long>();
    @Bind(R.id.adPlayer)
    VideoView mAdPlayer;
    @Bind(R.id.ad_thumb)
    ImageView ad_thumb;
    @Bind(R.id.silence_button)
    ImageView mSilence;
    @Bind(R.id.ivAdTagImage)
    ImageView ivAdTagImage;
    @Bind(R.id.img_video_wifi)
    ImageView mWifiImg;
    @Bind(R.id.pause_button)
    View mPause;
    private FeedModel itemData;
    /**
     * Set by onCompletion so the next play tap calls restart() rather than start(), replaying from
     * the beginning.
     */
    private boolean needRestart=false;
    /**
     * True only when the cached video file existed at the last bind; every playback method returns
     * early while it is false.
     */
    private boolean hasVideo = false;

    public AdVideoVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The player leaves audio focus alone, so muted feed playback does not request it.
        mAdPlayer.setHandleAudioFocus(false);
        mAdPlayer.setOnCompletionListener(this);
        mAdPlayer.setOnSeekCompletionListener(this);
        mAdPlayer.setOnPreparedListener(this);
        mPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause();
            }
        });
        mSilence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundOrSilence();
            }
        });
    }

    /**
     * itemData must be set first, because initVideoPlayer and initLayout both read it. The ad
     * feedback call runs on every bind, so rebinding the same item reports again. The tag icon is
     * loaded only for a non-empty URL; otherwise the image view keeps whatever it showed before.
     */
    @Override
    public void bindData(FeedItemData data) {
        this.itemData = data.getNormalBean();
        ImageManager.displayImage(getContext(), itemData.getImage(), ad_thumb, R.color.crop_zanweitu_day);
        if (!TextUtils.isEmpty(itemData.getAdvertisement().getAd_icon_url())) {
            ImageManager.displayImage(getContext(), itemData.getAdvertisement().getAd_icon_url(), ivAdTagImage, 0);
        }

        initVideoPlayer();
        MManagerCenter.getManager(AdController.class).adFeedBack(itemData.getAdvertisement().isShowIMEI(), DeviceIdGenerator.readIMEI(getContext()),
                itemData.getAdvertisement().getFeedback_url(), itemData.getAdvertisement().getOwnFeedbackUrl());

        initLayout();
    }

    @Override
    public int suggestHeight() {
        // Default 16:9 height derived from the screen width: 1080 px wide gives 1080 * 9 / 16 =
        // 607 with integer division.
        return LocalDisplay.SCREEN_WIDTH_PIXELS * 9 / 16;
    }

    private void initVideoPlayer() {
        // Looks for the ad video in the download manager's cache, keyed by the post description.
        File videoFile = MManagerCenter.getManager(AdController.class).getFileDownloadManager().getDefaultCacheFile(itemData.getPost().getDescription());
        hasVideo = videoFile.exists();
        // Without a cached file, the player is paused, the thumbnail stays visible and no new
        // video path is set.
        if (!hasVideo) {
            mAdPlayer.pause();
            ad_thumb.setVisibility(View.VISIBLE);
            return;
        }
        mAdPlayer.setVideoPath(videoFile.getAbsolutePath());
        // Every bind starts muted with both buttons unselected. A selected mSilence means sound is
        // on; a selected mPause means playback is paused.
        mAdPlayer.setVolume(0);
        mSilence.setSelected(false);
        mPause.setSelected(false);

        // Keeps the player from being released when the row scrolls off, so onAttachedToWindow can
        // resume or seek in the same player.
        mAdPlayer.setReleaseOnDetachFromWindow(false);
    }

    private void initLayout() {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null) {
            // Row height is the screen width times the ad's aspect ratio, so 1080 * 0.5 = 540. A
            // ratio of 0 gives 0, which falls back to suggestHeight.
            int height = (int) (LocalDisplay.SCREEN_WIDTH_PIXELS * itemData.getAdvertisement().getAspect_ratio());
            layoutParams.height = height == 0 ? suggestHeight() : height;
            itemView.setLayoutParams(layoutParams);
        }


        // Only LEFT and RIGHT change the wifi icon gravity; any other value leaves the gravity set
        // by the layout or by a previous bind.
        if (itemData.getAdvertisement().getWifi_location() == QDEnum.WifiLocationType.LEFT.value) {
            ((FrameLayout.LayoutParams)mWifiImg.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (itemData.getAdvertisement().getWifi_location() == QDEnum.WifiLocationType.RIGHT.value) {
            ((FrameLayout.LayoutParams)mWifiImg.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.RIGHT;
        }
    }


    /**
     * Toggles between mute (volume 0) and full volume (1), and the selected state of mSilence
     * tracks which one is active.
     */
    private void soundOrSilence() {
        if (mSilence.isSelected()) {
            mAdPlayer.setVolume(0);
            mSilence.setSelected(false);
        } else {
            mAdPlayer.setVolume(1);
            mSilence.setSelected(true);
        }
    }

    /**
     * A manual pause records the current position under the post id so it survives detach and
     * rebinds, and resuming clears it. After completion, restart() replays from the start instead
     * of start().
     */
    private void playOrPause() {
        if (!hasVideo) {
            return;
        }

        ad_thumb.setVisibility(View.INVISIBLE);
        if (mAdPlayer.isPlaying()) {
            mPause.setSelected(true);
            savedPosition.put(itemData.getPost().getId(), mAdPlayer.getCurrentPosition());
            mAdPlayer.pause();
        } else {
            mPause.setSelected(false);
            savedPosition.remove(itemData.getPost().getId());
            if (needRestart) {
                mAdPlayer.restart();
                needRestart = false;
            } else {
                mAdPlayer.start();
            }
        }

    }

    /**
     * With no saved position, or a saved 0, it seeks to 0, restarts and plays. Otherwise it only
     * seeks to the saved position and leaves the video paused, with mPause selected.
     */
    private void restartOrSeekTo() {
        if (!hasVideo) {
            return;
        }
        ad_thumb.setVisibility(View.INVISIBLE);
        Long position = savedPosition.get(itemData.getPost().getId());
        if (position == null || position == 0) {
            mAdPlayer.seekTo(0);
            mAdPlayer.restart();
            mAdPlayer.start();
            mPause.setSelected(false);
        } else {
            seekTo(position);
            mPause.setSelected(true);
        }
    }

    private void seekTo(long position) {
        // The thumbnail covers the player until onSeekComplete hides it.
        ad_thumb.setVisibility(View.VISIBLE);
        mAdPlayer.seekTo(position);
    }

    @Override
    public void onPrepared() {
        ad_thumb.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSeekComplete() {
        ad_thumb.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCompletion() {
        // After the video ends, the thumbnail returns and the pause button shows the paused state
        // until the next tap.
        ad_thumb.setVisibility(View.VISIBLE);
        mPause.setSelected(true);
        needRestart = true;
    }

    /**
     * Set while the view is out of the window, so visibility callbacks that arrive then do not
     * start playback.
     */
    private boolean isDetached = false;

    @Override
    public void onAttachedToWindow() {
        isDetached = false;
        super.onAttachedToWindow();
        restartOrSeekTo();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pause matters because the player is not released on detach.
        mAdPlayer.pause();
        isDetached = true;
    }

    @Override
    public void onBecomesVisible() {
        if (isDetached) {
            return;
        }
        super.onBecomesVisible();
        // A negative x screen location means the row's left edge is off screen, so playback starts
        // only when the row is fully in view horizontally.
        int totallyVisibleLoc[] = new int[2];
        itemView.getLocationOnScreen(totallyVisibleLoc);
        if (totallyVisibleLoc[0] < 0) {
            //not totally visible
            return;
        }
        restartOrSeekTo();
    }

    @Override
    public void onBecomesVisibleFromTotallyInvisible() {
        if (isDetached) {
            return;
        }
        super.onBecomesVisibleFromTotallyInvisible();
        int totallyVisibleLoc[] = new int[2];
        itemView.getLocationOnScreen(totallyVisibleLoc);
        if (totallyVisibleLoc[0] < 0) {
            //not totally visible
            return;
        }
        restartOrSeekTo();
    }

    @Override
    public void onBecomesPartiallyInvisible() {
        super.onBecomesPartiallyInvisible();
        mAdPlayer.pause();
    }

    @Override
    public void onBecomesTotallyInvisible() {
        super.onBecomesTotallyInvisible();
        mAdPlayer.pause();
    }
}
