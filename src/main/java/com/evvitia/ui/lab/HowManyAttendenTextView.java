/*
 * A TextView that applies the font returned by QDUtil.getDinCondensedCyrillicFont for this view's
 * context.
 */
package com.evvitia.ui.lab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvitia.util.QDUtil;

public class HowManyAttendenTextView extends TextView {
    public HowManyAttendenTextView(Context context) {
        this(context, null);
    }


    public HowManyAttendenTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HowManyAttendenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so the font is set whichever constructor inflation
        // or code uses.
        setTypeface(QDUtil.getDinCondensedCyrillicFont(getContext()));
    }
}
