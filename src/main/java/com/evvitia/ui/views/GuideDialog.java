/*
 * Shows a full-window guide image that closes when tapped. After construction, a caller picks
 * which tip image to show by calling displayHome or displayCardShare before or after showing the
 * dialog.
 */
package com.evvitia.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evvitia.ui.R;
import com.ixdaro.image.ImageManager;

public class GuideDialog extends Dialog {

    private ImageView iv_guide;

    public GuideDialog(Context context) {
        this(context, R.style.dialog_style);
    }

    public GuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout is inflated before initViewRes so the image view can be found.
        setContentView(R.layout.view_guide_home);
        initViewRes();
        this.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
    }

    private void initViewRes() {
        iv_guide = (ImageView) findViewById(R.id.image_guide);
        iv_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();

            }
        });
    }

    /**
     * Both display methods load a local drawable into the same image view through ImageManager
     * with the same 0.3f argument.
     */
    public void displayHome() {
        ImageManager.displayLocalFileImageByCrop(getContext(), Integer.valueOf(R.drawable.tips_home), iv_guide, 0.3f);
    }

    public void displayCardShare() {
        ImageManager.displayLocalFileImageByCrop(getContext(), Integer.valueOf(R.drawable.tips_vote), iv_guide, 0.3f);
    }

}
