/*
 * Inflates a title bar into itself with a left area (an icon frame or a text), a center title and
 * a right area (a text or an icon frame). Setters choose which variant of each side is visible and
 * attach click listeners. The frame and text on each side are alternatives: setLeftText hides the
 * left frame, setRightImageResource hides the right text. onBack wires both left views so either
 * one finishes the hosting activity.
 */
package com.evvitia.ui.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.ui.R;

public class TitleBar extends LinearLayout {

    private FrameLayout layoutTitleBarLeft;
    private TextView textViewTitleBarContent;
    private TextView textViewTitleBarRight;
    private TextView textViewTitleBarLeft;
    private FrameLayout layoutTitleBarRight;
    private Context mContext;


    /**
     * The shorter constructors chain to the three-argument one with null attributes and style 0,
     * so inflation happens in one place.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root attaches the layout's views as children, which initViewRes
        // then looks up; before this call those lookups would return null.
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this);
        initViewRes();
        mContext = context;
    }

    private void initViewRes() {
        layoutTitleBarLeft = (FrameLayout) this.findViewById(R.id.linearLayoutTitleBarLeft);
        layoutTitleBarRight = (FrameLayout) this.findViewById(R.id.linearLayoutTitleBarRight);
        textViewTitleBarContent = (TextView) this.findViewById(R.id.textViewTitleBarContent);
        textViewTitleBarRight = (TextView) this.findViewById(R.id.textViewTitleBarRight);
        textViewTitleBarLeft = (TextView) this.findViewById(R.id.textViewTitleBarLeft);
    }

    /**
     * Despite the getter's name, returns the left FrameLayout container.
     */
    public FrameLayout getImageViewTitleBarLeft() {
        return layoutTitleBarLeft;
    }

    public TextView getTextViewTitleBarContent() {
        return textViewTitleBarContent;
    }

    public TextView getTextViewTitleBarRight() {
        return textViewTitleBarRight;
    }

    public TextView getTextViewTitleBarLeft() {
        return textViewTitleBarLeft;
    }

    /**
     * Switches the left side to text mode: frame gone, text visible. The int overload below does
     * the same with a string resource.
     */
    public void setLeftText(String text) {
        layoutTitleBarLeft.setVisibility(GONE);
        textViewTitleBarLeft.setVisibility(VISIBLE);
        textViewTitleBarLeft.setText(text);
    }

    public void setLeftText(int res) {
        layoutTitleBarLeft.setVisibility(GONE);
        textViewTitleBarLeft.setVisibility(VISIBLE);
        textViewTitleBarLeft.setText(getResources().getString(res));
    }

    /**
     * Only shows the right text; it does not hide the right frame, whereas setRightImageResource
     * does hide the text.
     */
    public void setRightText(String text) {
        textViewTitleBarRight.setVisibility(VISIBLE);
        textViewTitleBarRight.setText(text);
    }

    public void setRightText(int res) {
        textViewTitleBarRight.setVisibility(VISIBLE);
        textViewTitleBarRight.setText(getResources().getString(res));
    }

    public void setRightTextViewOnclickListener(OnClickListener listener) {
        textViewTitleBarRight.setOnClickListener(listener);
    }

    /**
     * Requires the right frame's first child to be an ImageView; shows the frame and hides the
     * right text.
     */
    public void setRightImageResource(int res) {
        layoutTitleBarRight.setVisibility(VISIBLE);
        textViewTitleBarRight.setVisibility(GONE);
        ImageView imageTemp = (ImageView) layoutTitleBarRight.getChildAt(0);
        imageTemp.setImageResource(res);
    }

    public void setRightLayoutOnclickListener(OnClickListener listener) {
        layoutTitleBarRight.setOnClickListener(listener);
    }

    public void setLeftTextViewOnclickListener(OnClickListener listener) {
        textViewTitleBarLeft.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        textViewTitleBarContent.setText(text);
    }

    public void setTitle(int res) {
        textViewTitleBarContent.setText(getResources().getString(res));
    }

    /**
     * Only the frame gets this listener; onBack(listener) covers the left text as well.
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        layoutTitleBarLeft.setOnClickListener(listener);
    }

    /**
     * The context passed to the constructor must be an Activity, or the cast fails when a left
     * view is tapped. Both left variants get a listener, so whichever is visible closes the
     * activity.
     */
    public void onBack() {
        layoutTitleBarLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
        textViewTitleBarLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
    }

    /**
     * Same as onBack, but with a caller-supplied listener set on both left views.
     */
    public void onBack(OnClickListener listener) {
        layoutTitleBarLeft.setOnClickListener(listener);
        textViewTitleBarLeft.setOnClickListener(listener);
    }

    public void setCenterOnClickListener(OnClickListener listener) {
        textViewTitleBarContent.setOnClickListener(listener);
    }
}
