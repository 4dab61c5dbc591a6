/*
 * An empty-state panel: it inflates a layout with an image and a message into this LinearLayout
 * and binds both views, and callers then set the message text and the image resource.
 */
package com.evvitia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDDataEmptyView extends LinearLayout {
    @Bind(R.id.tvEmptyText)
    TextView mTvEmptyText;
    @Bind(R.id.ivEmpty)
    ImageView mIvEmpty;

    public QDDataEmptyView(Context context) {
        this(context, null);
    }

    public QDDataEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QDDataEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View mRoot = LayoutInflater.from(context).inflate(R.layout.view_data_empty_show, this);
        ButterKnife.bind(this, mRoot);
    }

    /**
     * Returns this so the image can be set in the same chain, as in
     * setEmptyText(msg).setEmptyImage(id). setEmptyImage returns void, so the chain ends there.
     */
    public QDDataEmptyView setEmptyText(String msg) {
        mTvEmptyText.setText(msg);
        return this;
    }

    /**
     * resId must be a drawable resource id; it replaces whatever image the layout set.
     */
    public void setEmptyImage(int resId) {
        mIvEmpty.setImageResource(resId);
    }
}
