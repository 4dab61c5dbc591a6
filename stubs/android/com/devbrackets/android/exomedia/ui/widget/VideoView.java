/*
 * Stand-in (lives in stubs/) for ExoMedia's ui.widget.VideoView. The served ExoMedia 5.0.0 has
 * another API (no setVideoPath, protected stopPlayback(boolean), onVideoSizeChanged with three
 * arguments) and needs androidx, so this widget plays through the platform's
 * android.widget.VideoView (MediaPlayer), which fills it centred. It shows no playback controls.
 *
 * Limits of the platform player: the video size is reported once, when the media is prepared; when
 * the surface goes away (the view leaves the window) the platform player is released and, if the
 * view comes back, the media is prepared again from the start without playing.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.devbrackets.android.exomedia.listener.OnVideoSizeChangedListener;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView mVideoView;

    /** The platform player of the current media while it is prepared, else null. */
    private MediaPlayer mMediaPlayer;
    private String mVideoPath;
    /** True after stopPlayback/reset/release: the platform player is gone until the media is opened again. */
    private boolean mStopped;
    private float mVolume = 1f;
    private boolean mReleaseOnDetachFromWindow = true;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnSeekCompletionListener mOnSeekCompletionListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVideoView = new android.widget.VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                applyVolume();
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (mOnSeekCompletionListener != null) {
                            mOnSeekCompletionListener.onSeekComplete();
                        }
                    }
                });
                if (mOnVideoSizeChangedListener != null && mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mMediaPlayer = null;
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(new Exception("MediaPlayer error " + what + " (extra " + extra + ") playing " + mVideoPath));
                }
                // Always handled here, so the platform view shows no error dialog of its own.
                return true;
            }
        });
    }

    /** Opens a local file path or a URL; playback starts with start() or once prepared if start() came first. */
    public void setVideoPath(String path) {
        mVideoPath = path;
        mStopped = false;
        mMediaPlayer = null;
        mVideoView.setVideoPath(path);
    }

    public void start() {
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /** Playback position in milliseconds. */
    public long getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    /** Seeks to the position in milliseconds; OnSeekCompletionListener reports when done. */
    public void seekTo(long milliSeconds) {
        mVideoView.seekTo((int) milliSeconds);
    }

    /**
     * Plays the current media again from the beginning, opening it again if playback was stopped.
     * Returns false when no media was set.
     */
    public boolean restart() {
        if (mVideoPath == null) {
            return false;
        }
        if (mStopped) {
            setVideoPath(mVideoPath);
        } else {
            mVideoView.seekTo(0);
        }
        mVideoView.start();
        return true;
    }

    /** Stops playback and releases the platform player; restart() opens the media again. */
    public void stopPlayback() {
        mVideoView.stopPlayback();
        mMediaPlayer = null;
        mStopped = true;
    }

    /** Stops playback and forgets the media; a new setVideoPath is needed to play again. */
    public void reset() {
        stopPlayback();
        mVideoPath = null;
    }

    /** Frees the player for good: like reset(). */
    public void release() {
        reset();
    }

    /** Volume from 0 (muted) to 1, kept for media opened later too. */
    public void setVolume(float volume) {
        mVolume = volume;
        applyVolume();
    }

    private void applyVolume() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.setVolume(mVolume, mVolume);
        } catch (IllegalStateException e) {
            // The platform view released this player (its surface went away).
            mMediaPlayer = null;
        }
    }

    /**
     * Whether playback takes the audio focus. Only applied from Android 8 (API 26) on; before that
     * the platform view always takes it.
     */
    public void setHandleAudioFocus(boolean handleAudioFocus) {
        if (Build.VERSION.SDK_INT >= 26) {
            mVideoView.setAudioFocusRequest(handleAudioFocus ? AudioManager.AUDIOFOCUS_GAIN : AudioManager.AUDIOFOCUS_NONE);
        }
    }

    /** Whether leaving the window releases the player (the default) as release() does. */
    public void setReleaseOnDetachFromWindow(boolean releaseOnDetach) {
        mReleaseOnDetachFromWindow = releaseOnDetach;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mReleaseOnDetachFromWindow) {
            release();
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        mOnSeekCompletionListener = listener;
    }

    public void setOnVideoSizedChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }
}
