/*
 * Shows one video advertisement in the home feed: buildDatas takes the feed model, loads the
 * thumbnail and ad tag icon, resolves the cached video file from the post description, starts
 * playback if that file exists, sends the ad feedback URL and sizes the row from the ad's aspect
 * ratio. Playback goes through a SingleVideoPlayerManager owned by this holder. The thumbnail
 * covers the player until shortly after playback starts, and it is shown again on stopPlayback or
 * when the video completes. The silence button toggles the mute state kept in hasSound, and
 * tapping the row opens the advertisement.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.AdController;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;
import com.volokh.danylo.video_player_manager.manager.PlayerItemChangeListener;
import com.volokh.danylo.video_player_manager.manager.SingleVideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.CurrentItemMetaData;
import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderVideoAd extends QDViewHolderFeedBase implements View.OnClickListener, VideoPlayerView.videoCompleteListener {
    @Bind(R.id.adPlayer) VideoPlayerView mAdPlayer;
    @Bind(R.id.silence_button) ImageView mSilence;
    @Bind(R.id.ad_thumb) ImageView ad_thumb;
    @Bind(R.id.ivAdTagImage) ImageView ivAdTagImage;

    /**
     * Created once in the constructor, so each holder drives its own player manager.
     */
    private SingleVideoPlayerManager mVideoPlayerManager;
    /**
     * Set by buildDatas; playNewVideo and onClick read it, so both must run only after buildDatas.
     */
    private FeedModel informationFlowNode;
    private String adUrl = "";
    /**
     * True while the video is unmuted; reset to false whenever a new video starts, so it stays in
     * step with mSilence's selected state.
     */
    private boolean hasSound = false;
    private static final String TAG = "QDViewHolderVideoAd";

    public QDViewHolderVideoAd(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        ButterKnife.bind(this, itemView);
        mVideoPlayerManager = new SingleVideoPlayerManager(new PlayerItemChangeListener() {
            @Override
            public void onPlayerItemChanged(MetaData currentItemMetaData) {

            }
        });

        mAdPlayer.setVideoCompleteListener(this);
        mSilence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state takes the new value before the toggle flips
                // hasSound: with sound off, the button becomes selected and the video is unmuted.
                mSilence.setSelected(!hasSound);
                if (mAdPlayer != null) {
                    if (hasSound) {
                        mAdPlayer.muteVideo();
                        hasSound = false;
                    } else {
                        mAdPlayer.unMuteVideo();
                        hasSound = true;
                    }
                }
            }
        });
    }

    @Override
    public int suggestHeight() {
        // A 16:9 fallback height, for example a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607
        // after integer division.
        return LocalDisplay.SCREEN_WIDTH_PIXELS * 9 / 16;
    }

    @Override
    public void buildDatas(FeedsFlowBean feedsFlowBean) {
        informationFlowNode = feedsFlowBean.getNormalBean();

        ImageManager.displayImage(this.getContext(), informationFlowNode.getImage(), ad_thumb, R.color.crop_zanweitu_day);
        ImageManager.displayImage(this.getContext(), informationFlowNode.getAdvertisement().getAd_icon_url(), ivAdTagImage);
        // The path comes from the post description passed to getDefaultCacheFile, and playNewVideo
        // resolves the same file again to check that it exists.
        adUrl = MManagerCenter.getManager(AdController.class).getFileDownloadManager().getDefaultCacheFile(informationFlowNode.getPost().getDescription()).getAbsolutePath();
        playNewVideo();
        //广告feedback
        MManagerCenter.getManager(AdController.class).adFeedBack(informationFlowNode.getAdvertisement().getFeedback_url());

        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null) {
            // Screen width times the ad's aspect ratio, truncated: width 1080 with ratio 0.5 gives
            // 540. A ratio of 0, or one small enough to truncate to 0, falls back to the 16:9
            // height.
            int height = (int) (LocalDisplay.SCREEN_WIDTH_PIXELS * informationFlowNode.getAdvertisement().getAspect_ratio());
            if(height == 0){
                height = suggestHeight();
            }
            lp.height = height;

            itemView.setLayoutParams(lp);
            // The player gets the same height as the row and the full screen width.
            mAdPlayer.setVideoParam(lp.height, LocalDisplay.SCREEN_WIDTH_PIXELS);
        }
    }

    public void playNewVideo() {
        // When the cached file is missing nothing plays, and the thumbnail stays visible.
        if (MManagerCenter.getManager(AdController.class).getFileDownloadManager().getDefaultCacheFile(informationFlowNode.getPost().getDescription()).exists()) {
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(3, mAdPlayer), mAdPlayer, adUrl);
            // Keeps the thumbnail over the player for 300 ms after playback is requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ad_thumb.setVisibility(View.INVISIBLE);
                }
            }, 300);
            // Each new video resets hasSound to false and deselects the silence button.
            hasSound = false;
            mSilence.setSelected(hasSound);
        }
    }

    public void stopPlayback() {

        // The thumbnail is shown before the player is reset, so the row shows the still image.
        ad_thumb.setVisibility(View.VISIBLE);
        mVideoPlayerManager.resetMediaPlayer();
    }

    @Override
    public void videoComplete() {
        // Makes the thumbnail visible again when playback ends, unless it is already shown.
        if (ad_thumb != null) {
            if (ad_thumb.isShown()) {

            } else {
                ad_thumb.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void change() {

    }

    @Override
    public void onClick(View v) {
        // Opens the ad for the model from the last buildDatas.
        MManagerCenter.getManager(ActivityController.class).displayAdvertising(this.getContext(), informationFlowNode);
    }
}
