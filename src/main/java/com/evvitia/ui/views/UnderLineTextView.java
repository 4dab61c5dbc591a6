/*
 * Builds a RelativeLayout holding a padded TextView and a one-pixel line placed directly below it,
 * stretched to the text's left and right edges. The text colour follows night mode, white at night
 * and black by day. It is read from the config manager at construction and on each attach, and
 * updated through the event bus while the view is attached.
 */
package com.evvitia.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.data.Event.EventNightMode;
import com.evvitia.data.QDConfigManager;
import com.evvitia.ui.R;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class UnderLineTextView extends RelativeLayout implements EventNightMode {
    private TextView textView;
    private View underLine;

    public UnderLineTextView(Context context) {
        // Uses a fixed resource id for the text view when the caller gives none.
        this(context, R.id.column_name_mysub);
    }

    public UnderLineTextView(Context context, int viewId) {
        super(context);
        initalize(viewId);
    }

    private void initalize(int viewId) {
        LayoutParams llp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView = new TextView(getContext());

        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        int space = LocalDisplay.dp2px(5);
        textView.setPadding(space, space, space, space);
        // The id is required because the underline's RelativeLayout rules below find the text view
        // by this id, so it must match viewId.
        textView.setId(viewId);
        textView.setTextColor(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? Color.WHITE : Color.BLACK);
        underLine = new View(getContext());
        underLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.login_button_background_color));
        // Height 1 is in raw pixels, not dp. The MATCH_PARENT width is narrowed by ALIGN_LEFT and
        // ALIGN_RIGHT to the text view's span.
        LayoutParams llp1 = new LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        llp1.addRule(RelativeLayout.ALIGN_LEFT, viewId);
        llp1.addRule(RelativeLayout.BELOW, viewId);
        llp1.addRule(RelativeLayout.ALIGN_RIGHT, viewId);
        underLine.setPadding(LocalDisplay.dp2px(2), 0, LocalDisplay.dp2px(2), 0);
        addView(textView, llp);
        addView(underLine, llp1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view only listens while attached, so the colour is read again on attach to pick up
        // a night mode change made while detached.
        BusProvider.getBus().register(EventNightMode.class, this);
        onNightModeChange(MManagerCenter.getManager(QDConfigManager.class).isNightMode());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here pairs with the registration on attach, so a detached view stops
        // receiving night mode events.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        textView.setTextColor(isNightMode ? Color.WHITE : Color.BLACK);
    }
}
