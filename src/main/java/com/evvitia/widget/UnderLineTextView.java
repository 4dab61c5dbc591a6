/*
 * Builds a label as a RelativeLayout holding a padded, bottom-centred TextView and a one-pixel
 * line placed directly under it. The line's layout rules point at the text's id, so that id ties
 * the two children together. Text colour is white in night mode and black otherwise. It is set at
 * construction and again on each attach, and a bus subscription held only while attached updates
 * it on later night mode events.
 */
package com.evvitia.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.event.EventNightMode;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

public class UnderLineTextView extends RelativeLayout implements EventNightMode {

    private View underLine;

    private TextView textView;

    public UnderLineTextView(Context context) {
        // Uses a fixed resource id for the text, which the underline's rules then reference.
        this(context ,R.id.column_name_mysub);
    }

    public UnderLineTextView(Context context ,int id) {
        super(context);
        initalize(id);
    }

    private void initalize(int id){
       RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        int padding = LocalDisplay.dp2px(5);
        textView.setPadding(padding ,padding ,padding ,padding);

        // The underline's three rules find the text through this id when the layout is measured,
        // so the text and the line must keep the same id value.
        textView.setId(id);
        int titeColor = MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? Color.WHITE :Color.BLACK;
        textView.setTextColor(titeColor);

        underLine = new View(getContext());
        underLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.login_button_background_color));
        // 下划线与文字左右对齐，位于文字下方
        LayoutParams underLineParams = new LayoutParams(LayoutParams.MATCH_PARENT ,1);
        // With both edges aligned to the text, RelativeLayout sizes the line to the text's width
        // rather than the parent's. Height 1 makes it one pixel thick.
        underLineParams.addRule(RelativeLayout.ALIGN_LEFT ,id);
        underLineParams.addRule(RelativeLayout.BELOW ,id);
        underLineParams.addRule(RelativeLayout.ALIGN_RIGHT ,id);
        underLine.setPadding(LocalDisplay.dp2px(2) ,0 ,LocalDisplay.dp2px(2) ,0);

        addView(textView,params);
        addView(underLine,underLineParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow so a detached view stays off the bus.
        // The colour is read again here to pick up a night mode change made while detached.
        BusProvider.getBus().register(EventNightMode.class, this);
        onNightModeChange(MManagerCenter.getManager(QDConfigManager.class).isNightMode());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onNightModeChange(boolean isSwitchOn) {
        // Reached from onAttachedToWindow and from bus events while registered; only the text
        // colour changes, and the underline keeps its resource colour.
        int titeColor = isSwitchOn ? Color.WHITE :Color.BLACK;
        textView.setTextColor(titeColor);
    }

}
