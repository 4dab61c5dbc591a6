/*
 * Stand-in (lives in stubs/) for ExoMedia's listener.OnSeekCompletionListener (the served ExoMedia 5 differs, see
 * ui.widget.VideoView): called by VideoView when a seekTo finished.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnSeekCompletionListener {
    void onSeekComplete();
}
