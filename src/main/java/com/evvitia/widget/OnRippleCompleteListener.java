/*
 * Single-method callback that hands a ViewGroup to its implementer through onComplete.
 */
package com.evvitia.widget;

import android.view.ViewGroup;

public interface OnRippleCompleteListener {

    void onComplete(ViewGroup viewGroup);
}
