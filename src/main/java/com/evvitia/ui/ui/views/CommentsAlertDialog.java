/*
 * Dialog with three option rows that reports the tapped row as an index and then closes. The
 * constructor inflates the layout and routes every clickable view to the single onClick handler.
 * That handler maps rows 1, 2 and 3 to positions 0, 1 and 2 for the IDialogOnItemClick listener
 * set by setDialogOnItemClick. Tapping the outer layout closes the dialog without reporting
 * anything.
 */
package com.evvitia.ui.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.ui.R;

@SuppressWarnings("deprecation")
public class CommentsAlertDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout relativeLayoutCommentsDialog;
    private TextView textViewCommentsAlertDialog_1;
    private TextView textViewCommentsAlertDialog_2;
    private TextView textViewCommentsAlertDialog_3;
    private View commentsDialogMask;
    private IDialogOnItemClick mIDialogOnItemClick;

    public CommentsAlertDialog(Context context) {
        this(context, R.style.dialog_style);
    }

    public CommentsAlertDialog(Context context, int theme) {
        super(context, theme);
        initViewRes();
    }

    private void initViewRes() {
        setContentView(R.layout.view_comments_alert_dialog);
        relativeLayoutCommentsDialog = (RelativeLayout) findViewById(R.id.relativeLayoutCommentsDialog);
        relativeLayoutCommentsDialog.setOnClickListener(this);
        // The mask view is looked up here but gets no click listener, so taps on it reach none of
        // the handlers below.
        commentsDialogMask = findViewById(R.id.commentsDialogMask);

        textViewCommentsAlertDialog_1 = (TextView) findViewById(R.id.textViewCommentsAlertDialog_1);
        textViewCommentsAlertDialog_2 = (TextView) findViewById(R.id.textViewCommentsAlertDialog_2);
        textViewCommentsAlertDialog_3 = (TextView) findViewById(R.id.textViewCommentsAlertDialog_3);

        textViewCommentsAlertDialog_1.setOnClickListener(this);
        textViewCommentsAlertDialog_2.setOnClickListener(this);
        textViewCommentsAlertDialog_3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click ends in dismiss, so the dialog closes after any option; with no listener set,
        // an option tap only closes it.
        int viewId = v.getId();
        if (viewId == R.id.relativeLayoutCommentsDialog) {
            this.dismiss();
        }

        if (viewId == R.id.textViewCommentsAlertDialog_1) {
            if (mIDialogOnItemClick != null) {
                mIDialogOnItemClick.onClick(0);
            }
        }
        if (viewId == R.id.textViewCommentsAlertDialog_2) {
            if (mIDialogOnItemClick != null) {
                mIDialogOnItemClick.onClick(1);
            }
        }
        if (viewId == R.id.textViewCommentsAlertDialog_3) {
            if (mIDialogOnItemClick != null) {
                mIDialogOnItemClick.onClick(2);
            }
        }
        dismiss();
    }

    /**
     * The listener is read at click time, so it can be set or replaced after construction; null
     * turns reporting off.
     */
    public void setDialogOnItemClick(IDialogOnItemClick mIDialogOnItemClick) {
        this.mIDialogOnItemClick = mIDialogOnItemClick;
    }

    /**
     * 监听
     */
    public interface IDialogOnItemClick {
        public void onClick(int position);
    }
}
