/*
 * Shows a dialog with three tappable images over a background area, reports which image was tapped
 * to a registered listener as 0, 1 or 2, and then closes. The layout is inflated in the
 * constructor, so the views exist as soon as the dialog is built. Callers set the listener with
 * setDialogOnItemClick and may place the image row with setLinearHeight before showing.
 */
package com.evvitia.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

public class CommentsAlertDialog extends Dialog implements View.OnClickListener {
	private RelativeLayout relativeLayoutCommentsDialog;
	private LinearLayout linearLayoutCommentsDialog;

	private ImageView ivCommentsAlertDialog_1;
	private ImageView ivCommentsAlertDialog_2;
	private ImageView ivCommentsAlertDialog_3;

	private IDialogOnItemClick mIDialogOnItemClick;

	public CommentsAlertDialog(Context context) {
		this(context, R.style.dialog_style);
	}

	/**
	 * Layout inflation must come before the window background is set, and all views are looked up
	 * here, so the other methods can be called right after construction.
	 */
	public CommentsAlertDialog(Context context, int theme) {
		super(context, theme);
		initViewRes();
		this.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
	}

	private void initViewRes() {
		setContentView(R.layout.view_comments_alert_dialog);
		linearLayoutCommentsDialog = (LinearLayout) findViewById(R.id.linearLayoutCommentsDialog);
		relativeLayoutCommentsDialog = (RelativeLayout) findViewById(R.id.relativeLayoutCommentsDialog);
		// The outer layout takes clicks so that a tap outside the image row closes the dialog.
		relativeLayoutCommentsDialog.setOnClickListener(this);
		ivCommentsAlertDialog_1 = (ImageView) findViewById(R.id.ivCommentsAlertDialog_1);
		ivCommentsAlertDialog_2 = (ImageView) findViewById(R.id.ivCommentsAlertDialog_2);
		ivCommentsAlertDialog_3 = (ImageView) findViewById(R.id.ivCommentsAlertDialog_3);
		ivCommentsAlertDialog_1.setOnClickListener(this);
		ivCommentsAlertDialog_2.setOnClickListener(this);
		ivCommentsAlertDialog_3.setOnClickListener(this);
	}

	/**
	 * Places the image row below a given offset: the top margin is top plus 64dp in pixels, so top
	 * 100 at density 2 gives 100 + 128 = 228 px. The row fills the width and is exactly
	 * imageHeight tall.
	 */
	public void setLinearHeight(int imageHeight,int top) {
		int margin = top+ LocalDisplay.dp2px(64);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
		layoutParams.setMargins(0, margin, 0, 0);
		linearLayoutCommentsDialog.setLayoutParams(layoutParams);
	}

	/**
	 * Every click, whether on an image or the background, ends in dismiss(). Image taps also
	 * report their index, but only when a listener is set; with no listener they just close the
	 * dialog.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.relativeLayoutCommentsDialog) {
			dismiss();
		}
		if (id == R.id.ivCommentsAlertDialog_1
				&& mIDialogOnItemClick != null) {
			mIDialogOnItemClick.onClick(0);
		}
		if (id == R.id.ivCommentsAlertDialog_2
				&& mIDialogOnItemClick != null) {
			mIDialogOnItemClick.onClick(1);
		}
		if (id == R.id.ivCommentsAlertDialog_3
				&& mIDialogOnItemClick != null) {
			mIDialogOnItemClick.onClick(2);
		}
        dismiss();
	}

	public void setDialogOnItemClick(IDialogOnItemClick mIDialogOnItemClick) {
		this.mIDialogOnItemClick = mIDialogOnItemClick;
	}

	public interface IDialogOnItemClick {
		void onClick(int position);
	}

}
