/*
 * Dialog that asks for a rating, with two text buttons over the icon_overlay window background.
 * One button just cancels; the other cancels and then opens PersonalCenterActivity with the
 * Context given to the constructor. The constructor sets the layout before ButterKnife.bind, so
 * the binder can find txt_known and txt_look, and only then attaches the listeners.
 */
package com.evvitia.ui.views.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.personalcenter.PersonalCenterActivity;

/**
 * 引导好评对话框
 */
public class PraiseDialog extends Dialog {

    @Bind(R.id.txt_known)
    TextView mKnownTxt;

    @Bind(R.id.txt_look)
    TextView mLookTxt;

    private Context mContext;

    private View.OnClickListener mKnownClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancel();
        }
    };

    private View.OnClickListener mLookClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancel();

            // Uses the Context stored by the constructor; cancel runs first, so the dialog is
            // already closing when the activity starts.
            Intent intent = new Intent();
            intent.setClass(mContext, PersonalCenterActivity.class);
            mContext.startActivity(intent);
        }
    };


    public PraiseDialog(Context context) {
        this(context, R.style.dialog_style);
    }

    public PraiseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.dialog_guide_praise);
        getWindow().setBackgroundDrawableResource(R.drawable.icon_overlay);

        // Must follow setContentView, because the binder looks the two TextViews up in the
        // dialog's content.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        mKnownTxt.setOnClickListener(mKnownClick);

        mLookTxt.setOnClickListener(mLookClick);
    }
}
