/*
 * Stand-in (lives in stubs/) for ExoMedia's listener.OnErrorListener (the served ExoMedia 5
 * differs, see ui.widget.VideoView): called by VideoView when playback failed; the exception says
 * why. The return value tells whether the listener handled the error.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
