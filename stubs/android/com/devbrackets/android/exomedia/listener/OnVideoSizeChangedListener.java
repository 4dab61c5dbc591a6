/*
 * Stand-in (lives in stubs/) for ExoMedia's listener.OnVideoSizeChangedListener (the served ExoMedia 5 differs, see
 * ui.widget.VideoView): called by VideoView when the video's size became known or changed.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(int intrinsicWidth, int intrinsicHeight);
}
