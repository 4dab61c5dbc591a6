/*
 * Guide dialog showing one image at two thirds of the real screen width; tapping the image cancels
 * the dialog.
 */
package com.evvitia.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

public class PraiseGuideDialog extends Dialog {

    private ImageView iv_guide;
    public PraiseGuideDialog(Context context) {
        this(context, R.style.dialog_style);
        // Runs after the two-argument constructor has built the content, so only dialogs made
        // through this constructor get the overlay background.
        getWindow().setBackgroundDrawableResource(R.drawable.icon_overlay);
    }
    public PraiseGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.view_guide_praise);
        initViewRes();
    }

    private void initViewRes() {
        iv_guide = (ImageView) findViewById(R.id.image_guide);
        ViewGroup.LayoutParams layoutParams = iv_guide.getLayoutParams();
        // The result is truncated to an int: a 1080-pixel-wide screen gives 1080 * 0.66 = 712.8,
        // so the width is 712.
        layoutParams.width = (int) (LocalDisplay.SCREEN_REAL_WIDTH_PIXELS * 0.66);
        iv_guide.setLayoutParams(layoutParams);
        iv_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
