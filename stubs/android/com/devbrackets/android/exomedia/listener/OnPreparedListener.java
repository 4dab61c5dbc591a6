/*
 * Stand-in (lives in stubs/) for ExoMedia's listener.OnPreparedListener (the served ExoMedia 5 differs, see
 * ui.widget.VideoView): called by VideoView when the media is ready to play.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
