/*
 * Placeholder shown when there is no data: a line of text and an image, inflated from one layout
 * and changed through two setters.
 */
package com.evvitia.widget;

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


    public QDDataEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With a root and no attach flag, inflate attaches the layout to this LinearLayout and
        // returns this view, which then serves as the binding source.
        View view = LayoutInflater.from(context).inflate(R.layout.view_data_empty_show, this);
        ButterKnife.bind(this, view);
    }


    /**
     * Returns this so a call to setEmptyText can be chained. setEmptyImage returns nothing and has
     * to be called separately.
     */
    public QDDataEmptyView setEmptyText(String text) {
        mTvEmptyText.setText(text);
        return this;
    }


    public void setEmptyImage(int resId) {
        mIvEmpty.setImageResource(resId);
    }
}
