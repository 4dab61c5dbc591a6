/*
 * Shows a column header for a subscribed feed item, with the logo, the column name and a relative
 * publish time, and opens that column's list when tapped. The constructor inflates the layout into
 * this view and binds the four fields, so they are usable as soon as construction ends.
 * buildActionBarStyle must then be called with each item's data. A tap logs an analytics count
 * carrying the column name before it starts the activity.
 */
package com.evvitia.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;

import java.util.HashMap;
import java.util.Map;

public class QDMySubColumnActionBar extends FrameLayout{
    public QDMySubColumnActionBar(Context context) {
        this(context, null);
    }

    public QDMySubColumnActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QDMySubColumnActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_mysub_column_action_bar, this);
        // Must follow the inflate, because bind looks the ids up under v and fails on a view that
        // is not there.
        ButterKnife.bind(this,v);
    }

    @Bind(R.id.llmySubActionBar)
    LinearLayout mLlColumnActionBar;

    @Bind(R.id.sdvColumnActionBarLogo)
    ImageView mSdvColumnActionBarLogo;

    @Bind(R.id.tvColumnActionBarTitle)
    TextView mTvColumnActionBarTitle;

    @Bind(R.id.tv_mysub_publish_date)
    TextView mTv_mysub_publish_date;

    /**
     * Expects feedModel.getPost().getColumn() to be non-null; nothing here checks for null before
     * using it.
     */
    public void buildActionBarStyle(final FeedModel feedModel) {
        ColumnMeta columenMeta = feedModel.getPost().getColumn();
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // bundled logo drawable.
        if (TextUtils.isEmpty(columenMeta.getIcon())) {
            mSdvColumnActionBarLogo.setImageResource(R.drawable.icon_my_sub_logo);
        } else {
            ImageManager.displayRoundAsCircleImage(getContext(), columenMeta.getIcon(), mSdvColumnActionBarLogo);
        }
        mTvColumnActionBarTitle.setText(columenMeta.getName());
        mTv_mysub_publish_date.setText(QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime()));
        // The listener keeps feedModel and reads the column again on each click, so it reports the
        // post's column as it is at click time. Calling this method again replaces the listener.
        mLlColumnActionBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> event = new HashMap<>();
                event.put("my_sub_subColumn", feedModel.getPost().getColumn().getName());
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_ColumnCenter_ColumnTitle_Click,
                        event);
                Intent intent = ColumnListActivity.normalInstance(getContext(), feedModel.getPost().getColumn().getId());
                getContext().startActivity(intent);
            }
        });
    }
}
