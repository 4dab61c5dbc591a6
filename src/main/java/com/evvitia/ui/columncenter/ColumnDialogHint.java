/*
 * Hint dialog shown by ColumnCenterFragment. It uses dialog_style unless another theme is given,
 * inflates dialog_column_hint, and cancels itself when its fr_column_hint frame is tapped.
 */
package com.evvitia.ui.columncenter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.evvitia.ui.R;

public class ColumnDialogHint extends Dialog {

    private FrameLayout mFrHint;


    public ColumnDialogHint(Context context) {
        this(context, R.style.dialog_style);
    }

    public ColumnDialogHint(Context context, int theme) {
        super(context, theme);

        setContentView(R.layout.dialog_column_hint);

        initViewRes();
    }

    private void initViewRes() {
        mFrHint = (FrameLayout) findViewById(R.id.fr_column_hint);
        mFrHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel, unlike dismiss, also fires any cancel listener before closing.
                cancel();
            }
        });
    }


}
