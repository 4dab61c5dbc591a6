/*
 * Dialog for typing a reply that opens with the bottom_dialog_anim window animation. Tapping the
 * send text hands the typed text to the ICommentsReplay listener, clears the box and closes the
 * dialog. Tapping the outer layout closes it and keeps the text.
 */
package com.evvitia.ui.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.ui.R;

@SuppressWarnings("deprecation")
public class CommentsReplayDialog extends Dialog {

	private TextView textViewCommentsDialog;
	private EditText editTextCommentsDialog;
	private LinearLayout linearLayoutCommentsDialog;
	private Context mContext;
	private ICommentsReplay iCommentsReplay;

	public void setiCommentsReplay(ICommentsReplay iCommentsReplay) {
		this.iCommentsReplay = iCommentsReplay;
	}

	public CommentsReplayDialog(Context context) {
		super(context, R.style.dialog_style);
		mContext = context;
		initViewRes();
	}

	private void initViewRes() {
		setContentView(R.layout.view_comments_dialog);
		getWindow().setWindowAnimations(R.style.bottom_dialog_anim);
		textViewCommentsDialog = (TextView) findViewById(R.id.textViewCommentsDialog);
		editTextCommentsDialog = (EditText) findViewById(R.id.editTextCommentsDialog);
		linearLayoutCommentsDialog = (LinearLayout) findViewById(R.id.linearLayoutCommentsDialog);
		linearLayoutCommentsDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		textViewCommentsDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without a listener the send tap does nothing: the text stays and the dialog
				// stays open.
				if (iCommentsReplay != null) {
					iCommentsReplay.replayContent(editTextCommentsDialog.getText().toString());
					// Clearing before dismiss means the next show starts with an empty box.
					editTextCommentsDialog.setText("");
					dismiss();
				}
			}
		});
	}

	/**
	 * show and dismiss catch any Exception from the base Dialog call and only print it, so such a
	 * failure does not reach the caller.
	 */
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface ICommentsReplay {
		public void replayContent(String content);
	}
}
