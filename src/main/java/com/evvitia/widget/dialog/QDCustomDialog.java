/*
 * Builds a centered alert dialog from a custom layout, configured by chained setters. The setters
 * only store text and click listeners in fields. onCreate runs when the dialog is first created:
 * it sizes the window, then copies those fields into the views and hides any view whose text is
 * null or empty. Setters therefore need to be called before the dialog is first shown.
 */
package com.evvitia.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

public class QDCustomDialog extends AlertDialog {
    private TextView titleView;
    private String title;
    private TextView messageView;
    private String message;
    private Button buttonPositive;
    private String buttonPositiveText;
    private Button buttonNegative;
    private String buttonNegativeText;
    private Button buttonNeutral;
    private String buttonNeutralText;

    private View.OnClickListener positiveButtonListener;
    private View.OnClickListener negativeButtonListener;
    private View.OnClickListener neutralButtonListener;

    public QDCustomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the title, message and three button ids looked up below;
        // otherwise those lookups return null and the calls on them throw.
        setContentView(R.layout.custom_dialog);
        final Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background show. The width
            // is 85% of the screen width, so 1080 px gives (int) 918.0 = 918 px.
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.width = (int) (LocalDisplay.SCREEN_WIDTH_PIXELS * 0.85);
            window.setAttributes(layoutParams);
        }

        titleView = (TextView) findViewById(R.id.custom_dialog_title);
        messageView = (TextView) findViewById(R.id.custom_dialog_message);
        buttonPositive = (Button) findViewById(R.id.custom_dialog_button1);
        buttonNegative = (Button) findViewById(R.id.custom_dialog_button2);
        buttonNeutral = (Button) findViewById(R.id.custom_dialog_button3);

        // Null or empty text sets the view to GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        if (TextUtils.isEmpty(buttonPositiveText)) {
            buttonPositive.setVisibility(View.GONE);
        } else {
            buttonPositive.setVisibility(View.VISIBLE);
            buttonPositive.setText(buttonPositiveText);
            // The listener is attached only when the button is shown. Nothing here dismisses the
            // dialog on click.
            buttonPositive.setOnClickListener(positiveButtonListener);
        }

        if (TextUtils.isEmpty(buttonNegativeText)) {
            buttonNegative.setVisibility(View.GONE);
        } else {
            buttonNegative.setVisibility(View.VISIBLE);
            buttonNegative.setText(buttonNegativeText);
            buttonNegative.setOnClickListener(negativeButtonListener);
        }

        if (TextUtils.isEmpty(buttonNeutralText)) {
            buttonNeutral.setVisibility(View.GONE);
        } else {
            buttonNeutral.setVisibility(View.VISIBLE);
            buttonNeutral.setText(buttonNeutralText);
            buttonNeutral.setOnClickListener(neutralButtonListener);
        }

    }

    /**
     * Overloads the inherited CharSequence setter for String arguments and only records the value
     * for onCreate, so a call after creation leaves the shown title unchanged.
     */
    public QDCustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public QDCustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * The text and listener are stored together; null or empty text hides the button and its
     * listener is never attached. The negative and neutral setters follow the same rule.
     */
    public QDCustomDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.buttonPositiveText = text;
        this.positiveButtonListener = listener;
        return this;
    }

    public QDCustomDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.buttonNegativeText = text;
        this.negativeButtonListener = listener;
        return this;
    }

    public QDCustomDialog setNeutralButton(String text, View.OnClickListener listener) {
        this.buttonNeutralText = text;
        this.neutralButtonListener = listener;
        return this;
    }
}
