/*
 * Custom title bar that inflates its own layout into this LinearLayout and exposes left, center
 * and right slots. Butter Knife binds the five child views in the constructor, after inflation,
 * and every setter relies on those fields. The left side shows either its container or its text.
 * Setting right text or an image makes the right container visible, and the image setter hides the
 * right text. onBack wires both left views to finish the hosting Activity or to a given listener.
 */
package com.evvitia.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class TitleBar extends LinearLayout {
    private Context mContext;
    @Bind(R.id.flTitleBarLeft)
    FrameLayout mFlTitleBarLeft;
    @Bind(R.id.tvTitleBarLeft)
    TextView mTvTitleBarLeft;
    @Bind(R.id.tvTitleBarRight)
    TextView mTvTitleBarRight;
    @Bind(R.id.flTitleBarRight)
    FrameLayout mFlTitleBarRight;
    @Bind(R.id.tvTitleBarContent)
    TextView mTvTitleBarContent;


    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children to this bar, and v is this
        // bar itself.
        View v = LayoutInflater.from(context).inflate(R.layout.view_titlebar, this);
        mContext = context;
        // Must follow inflation, since bind finds the fields' views by id inside v.
        ButterKnife.bind(this, v);
    }

    public FrameLayout getTitleBarLeftContainer() {
        return mFlTitleBarLeft;
    }

    public FrameLayout getTitleBarRightContainer() {
        return mFlTitleBarRight;
    }

    public TextView getTextViewTitleBarContent() {
        return mTvTitleBarContent;
    }

    public TextView getTextViewTitleBarRight() {
        return mTvTitleBarRight;
    }

    public TextView getTextViewTitleBarLeft() {
        return mTvTitleBarLeft;
    }


    public void setLeftText(String str) {
        // The left text replaces the left container: the container is hidden and the text shown.
        getTitleBarLeftContainer().setVisibility(GONE);
        getTextViewTitleBarLeft().setVisibility(VISIBLE);
        getTextViewTitleBarLeft().setText(str);
    }

    public void setLeftText(int resid) {
        getTitleBarLeftContainer().setVisibility(GONE);
        getTextViewTitleBarLeft().setVisibility(VISIBLE);
        getTextViewTitleBarLeft().setText(getResources().getString(resid));
    }

    public void setRightText(String str) {
        // Unlike the left side, the right container stays visible and the text is shown along with
        // it.
        getTitleBarRightContainer().setVisibility(VISIBLE);
        getTextViewTitleBarRight().setVisibility(VISIBLE);
        getTextViewTitleBarRight().setText(str);
    }

    public void setRightText(int resid) {
        getTitleBarRightContainer().setVisibility(VISIBLE);
        getTextViewTitleBarRight().setVisibility(VISIBLE);
        getTextViewTitleBarRight().setText(getResources().getString(resid));
    }

    public void setRightTextColor(int color) {
        getTextViewTitleBarRight().setTextColor(color);
    }


    public void setRightLayoutOnclickListener(OnClickListener listener) {
        // The listener goes on the container, not on the right text view.
        getTitleBarRightContainer().setOnClickListener(listener);

    }

    public void setRightImageResource(int resid) {

        getTitleBarRightContainer().setVisibility(VISIBLE);
        getTextViewTitleBarRight().setVisibility(GONE);
        // Assumes the right container's first child is an ImageView; any other first child throws
        // ClassCastException here.
        ImageView imageView = (ImageView) getTitleBarRightContainer().getChildAt(0);
        imageView.setImageResource(resid);
    }

    public void setTitle(String str) {
        getTextViewTitleBarContent().setText(str);
    }

    public void setTitle(int resid) {
        getTextViewTitleBarContent().setText(getResources().getString(resid));
    }

    public void onBack() {
        // mContext must be an Activity, or the cast in either click handler throws when tapped.
        getTitleBarLeftContainer().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
        getTextViewTitleBarLeft().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
    }

    public void onBack(OnClickListener listener) {
        // The same listener serves both left views, so a tap on either one runs it.
        getTitleBarLeftContainer().setOnClickListener(listener);
        getTextViewTitleBarLeft().setOnClickListener(listener);
    }

    public void setCenterOnClickListener(OnClickListener listener) {
        getTextViewTitleBarContent().setOnClickListener(listener);
    }


}
