/*
 * Bottom dialog for a long-pressed comment, with two buttons: copy the comment text to the
 * clipboard, or cancel. Callers pass the text and, if they wish, a Context through the chained
 * setters before show. show and onDismiss send true and false to the EventCommentMaskChange
 * receiver from BusProvider, so the mask state follows the dialog. onCreateView sets up the window
 * with no title, an animation, bottom gravity and key handling. onStart then stretches the window
 * to the screen width over a transparent background.
 */
package com.evvitia.ui.views.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evvitia.data.Event.EventCommentMaskChange;
import com.evvitia.ui.R;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

/**
 * 长按评论弹出对话框
 */
public class CommentBottomDialog extends DialogFragment implements View.OnClickListener {
    private Button copyComment;
    private Button cancel;
    private WindowManager.LayoutParams lp;
    private String comment;
    private Context context;

    /**
     * Returns this so the setters can be chained before show; the text is read only when the copy
     * button is pressed.
     */
    public CommentBottomDialog setComment(String comment) {
        this.comment = comment;
        return this;
    }

    /**
     * Optional; if the context is still null at copy time, onClick falls back to getActivity().
     */
    public CommentBottomDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Don't show dialog title all.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.animate_dialog_fragment);

        View bytask = inflater.inflate(R.layout.view_comments_alert_dialog, container);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity pins the dialog to the lower edge; the full width is applied later in
        // onStart.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        // Keys other than back and menu return false and keep their default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 返回键关闭对话框，菜单键被消费
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_MENU;
            }
        });

        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        copyComment = (Button) bytask.findViewById(R.id.item_copy_comment);
        cancel = (Button) bytask.findViewById(R.id.item_cancel);
        copyComment.setOnClickListener(this);
        cancel.setOnClickListener(this);

        return bytask;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (dialog != null) {
            // Width comes from LocalDisplay's screen width in pixels and height wraps the content,
            // so a 1080-pixel-wide screen gives a window 1080 pixels wide and as tall as the
            // buttons.
            int width = LocalDisplay.SCREEN_WIDTH_PIXELS;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The receiver is told before super.show, so the mask switches on as the dialog appears;
        // onDismiss sends false when it closes.
        BusProvider.getBus().getReceiver(EventCommentMaskChange.class).onEventMaskShow(true);
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after either button or the back key dismisses the dialog, switching the mask off
        // again.
        BusProvider.getBus().getReceiver(EventCommentMaskChange.class).onEventMaskShow(false);
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_copy_comment:
                //copy text
                // getActivity() stands in for the context from setContext if the fragment was recreated.
                if (context == null) context = getActivity();
                // The comment is copied as plain text under the label "simple text", then a toast
                // confirms it and the dialog closes.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("simple text", comment);
                clipboard.setPrimaryClip(clipData);
                ToastUtil.showToast(context, R.string.copy_succesed);
                dismiss();
                break;
            case R.id.item_cancel:
                dismiss();
                break;
            default:
                break;

        }
    }
}
