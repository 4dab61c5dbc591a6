/*
 * Shows a hint dialog whose layout is picked by a QDEnum.HintDialogType, and which closes when the
 * image with id image_guide is tapped. The public constructor fixes the theme to
 * R.style.dialog_style. The private constructor then sets the layout before looking up the image,
 * so that layout must contain that id.
 */
package com.evvitia.ui.views.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evvitia.data.QDEnum;
import com.evvitia.ui.R;

/**
 * 新手引导
 */
public class BaseHintDialog extends Dialog {

    private ImageView iv_guide;

    public BaseHintDialog(Context context, QDEnum.HintDialogType type) {
        this(context, R.style.dialog_style, type);

    }

    private BaseHintDialog(Context context, int themeResId, QDEnum.HintDialogType type) {
        super(context, themeResId);
        initViewRes(type);
    }

    private void initViewRes(QDEnum.HintDialogType type) {
        // The content view has to be set first, because findViewById below searches the layout
        // chosen here.
        setDialogView(type);

        iv_guide = (ImageView) findViewById(R.id.image_guide);
        // Tapping the guide image cancels the dialog, which runs any cancel listener as well as
        // dismissing it.
        iv_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * 设置view的布局文件
     */
    private void setDialogView(QDEnum.HintDialogType type) {
        // Only GUIDE and PRAISE change the window background; SHARE_TEXT and VOTE_RESULT keep the
        // theme's, and any other type sets no content view at all.
        if (type == QDEnum.HintDialogType.GUIDE) {
            setContentView(R.layout.view_guide_home);
            if (getWindow() != null) {
                getWindow().setBackgroundDrawableResource(R.drawable.transparent);
            }
        } else if (type == QDEnum.HintDialogType.PRAISE) {
            if (getWindow() != null) {
                getWindow().setBackgroundDrawableResource(R.drawable.icon_overlay);
            }
            setContentView(R.layout.dialog_guide_praise);

        } else if (type == QDEnum.HintDialogType.SHARE_TEXT) {
            setContentView(R.layout.dialog_share_text);
        } else if (type == QDEnum.HintDialogType.VOTE_RESULT) {
            setContentView(R.layout.view_vote_result_guide);
        }
    }

}
