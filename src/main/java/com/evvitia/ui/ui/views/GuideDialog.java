/*
 * Guide overlay dialog that starts with the sidebar guide layout and can switch to the home or the
 * sidebar guide. Each display method sets its layout and makes a tap on that layout's root close
 * the dialog through cancel. The layout set by the constructor has no tap handler, so a display
 * method is needed for tap-to-close.
 */
package com.evvitia.ui.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evvitia.ui.R;

public class GuideDialog extends Dialog {

    public GuideDialog(Context context) {
        this(context, R.style.dialog_style);
    }

    public GuideDialog(Context context, int theme) {
        super(context, theme);
        initViewRes();
    }

    private void initViewRes() {
        setContentView(R.layout.view_guide_sidebar);
    }

    public void displayHomeGuide(){
        setContentView(R.layout.view_guide_home);
        findViewById(R.id.relativeLayoutGuideHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    public void displaySidebarGuide(){
        setContentView(R.layout.view_guide_sidebar);
        findViewById(R.id.relativeLayoutGuideSidebar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }
}
