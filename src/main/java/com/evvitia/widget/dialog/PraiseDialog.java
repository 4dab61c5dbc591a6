/*
 * Praise guide dialog with two buttons: one cancels it, and the other cancels it and opens
 * PersonalCenterActivity.
 */
package com.evvitia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.personalcenter.PersonalCenterActivity;

public class PraiseDialog extends Dialog {
    @Bind(R.id.txt_known)
    TextView mKnownTxt;

    @Bind(R.id.txt_look)
    TextView mLookTxt;
    /**
     * Context used to start PersonalCenterActivity from the look button.
     */
    private Context mContext;

    public PraiseDialog(Context context) {
        this(context, R.style.dialog_style);
    }

    public PraiseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.dialog_guide_praise);
        getWindow().setBackgroundDrawableResource(R.drawable.icon_overlay);
        // Runs after setContentView so the bound ids exist; initView then uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mKnownTxt.setOnClickListener(mKnownClick);
        mLookTxt.setOnClickListener(mLookClick);
    }

    /**
     * These field initialisers run before the constructor body, so both listeners exist when
     * initView attaches them.
     */
    private View.OnClickListener mKnownClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PraiseDialog.this.cancel();
        }
    };

    private View.OnClickListener mLookClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancelling first closes the dialog before the new activity starts from the stored
            // context.
            PraiseDialog.this.cancel();
            Intent gotoPersonalCenter = new Intent();
            gotoPersonalCenter.setClass(mContext, PersonalCenterActivity.class);
            mContext.startActivity(gotoPersonalCenter);
        }
    };
}
