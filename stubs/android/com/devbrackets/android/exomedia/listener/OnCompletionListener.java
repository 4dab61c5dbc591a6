/*
 * Stand-in (lives in stubs/) for ExoMedia's listener.OnCompletionListener (the served ExoMedia 5 differs, see
 * ui.widget.VideoView): called by VideoView when playback reached the end of the media.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
