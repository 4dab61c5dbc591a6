package com.evvitia.widget.dialog;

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

import com.evvitia.data.event.EventCommentMaskChange;
import com.evvitia.ui.R;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

/**
 * Bottom sheet that offers to copy a comment to the clipboard or to cancel. Callers chain
 * setComment and setContext before show. show and onDismiss post mask-visible true and false to
 * the EventCommentMaskChange receiver, so the mask is up only while the dialog is up. onCreateView
 * builds the view and wires key and button handling, and onStart stretches the window to screen
 * width.
 */
public class CommentBottomDialog extends DialogFragment implements View.OnClickListener
{

    private Context context;
    private String comment;
    private Button copyComment;
    private Button cancel;
    private WindowManager.LayoutParams lp;

    /**
     * Held only in a field, not in the fragment arguments, so it is not restored if the fragment
     * is recreated.
     */
    public CommentBottomDialog setComment(String comment)
    {
        this.comment = comment;
        return this;
    }

    public CommentBottomDialog setContext(Context context)
    {
        this.context = context;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Requested before the layout is inflated, since window features have to be set before
        // content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.animate_dialog_fragment);
        View view = inflater.inflate(R.layout.view_comments_alert_dialog, container);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog window to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        getDialog().setOnKeyListener(new Dialog.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Back dismisses and is consumed; Menu is consumed with no action; any other key
                // returns false and gets the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    dismiss();
                    return true;
                }

                return keyCode == KeyEvent.KEYCODE_MENU;
            }
        });

        copyComment = (Button) view.findViewById(R.id.item_copy_comment);
        cancel = (Button) view.findViewById(R.id.item_cancel);

        copyComment.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (dialog != null)
        {
            int screenWidth = LocalDisplay.SCREEN_WIDTH_PIXELS;
            // Full screen width in pixels from LocalDisplay, with height wrapping the content.
            dialog.getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // Posted before super.show, so the mask is raised before the dialog appears.
        BusProvider.getBus().getReceiver(EventCommentMaskChange.class).onEventMaskShow(true);
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Runs for any dismissal, including the back key, cancel and copy, so every path lowers
        // the mask.
        BusProvider.getBus().getReceiver(EventCommentMaskChange.class).onEventMaskShow(false);
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.item_copy_comment:

                // Uses the context from setContext, or getActivity() if the fragment was recreated.
                if (context == null) context = getActivity();
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the comment on the clipboard as plain text, then confirms with a toast and
                // closes.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("simple text", comment));
                ToastUtil.showToast(context, R.string.copy_succesed);
                dismiss();
                break;
            case R.id.item_cancel:
                dismiss();
                break;
        }
    }
}
