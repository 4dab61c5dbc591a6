/*
 * Single-method callback that hands a ViewGroup to its implementer when invoked.
 */
package com.evvitia.ui.views;

import android.view.ViewGroup;

public interface OnRippleCompleteListener {
    void onComplete(ViewGroup view);
}
