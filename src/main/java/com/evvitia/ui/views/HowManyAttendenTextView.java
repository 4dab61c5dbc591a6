/*
 * A TextView that sets its typeface from QDUtil when it is built. The two shorter constructors
 * pass through to the three-argument one, so the font applies whether the view is created in code
 * or from XML.
 */
package com.evvitia.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvitia.util.QDUtil;

public class HowManyAttendenTextView extends TextView{

    public HowManyAttendenTextView(Context context) {
        this(context, null);
    }

    public HowManyAttendenTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HowManyAttendenTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface typeface = QDUtil.getDinCondensedCyrillicFont(getContext());
        setTypeface(typeface);
    }
}
