/*
 * A header row for a feed item from a subscribed column. It shows the column logo, the column name
 * and a social-style publish date, and opens that column's list when tapped. The constructor
 * inflates the layout and binds the fields. buildActionBarStyle then fills them from a FeedModel's
 * post and its column and installs the click handler. That handler counts an analytics event with
 * the column name and starts ColumnListActivity with the column as an extra.
 */
package com.evvitia.ui.views;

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

import com.evvitia.image.ImageManager;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;

import java.util.HashMap;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDMySubColumnActionBar extends FrameLayout {
    @Bind(R.id.sdvColumnActionBarLogo)
    ImageView mSdvColumnActionBarLogo;
    @Bind(R.id.tvColumnActionBarTitle)
    TextView mTvColumnActionBarTitle;
    @Bind(R.id.llmySubActionBar)
    LinearLayout mLlColumnActionBar;
    @Bind(R.id.tv_mysub_publish_date)
    TextView mTv_mysub_publish_date;
    private NativeBaseActivity context;

    public QDMySubColumnActionBar(Context context) {
        this(context, null);
    }

    public QDMySubColumnActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QDMySubColumnActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View mRoot = LayoutInflater.from(context).inflate(R.layout.view_mysub_column_action_bar, this);
        // The cast requires a NativeBaseActivity context; any other Context throws
        // ClassCastException.
        this.context = (NativeBaseActivity) context;
        ButterKnife.bind(this, mRoot);
    }

    public void buildActionBarStyle(final FeedModel data) {
        // data, its post and the post's column must all be non-null, because each one is
        // dereferenced without a check.
        ColumnMeta meta = data.getPost().getColumn();
        // The image loader runs only when there is an icon; an empty icon shows the placeholder
        // directly.
        if (TextUtils.isEmpty(meta.getIcon())) {
            mSdvColumnActionBarLogo.setImageResource(R.drawable.icon_my_sub_logo);
        } else {
            ImageManager.displayRoundAsCircleImage(getContext(), meta.getIcon(), mSdvColumnActionBarLogo, R.drawable.icon_my_sub_logo);
        }
        mTvColumnActionBarTitle.setText(meta.getName());
        String publishDate = QDUtil.getSocialDateDisplay(data.getPost().getPublish_time());
        mTv_mysub_publish_date.setText(publishDate);
        // The listener captures data and reads the column again at click time. Each call replaces
        // the previous listener with one for the new item, so a reused row opens the right column.
        mLlColumnActionBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("my_sub_subColumn", data.getPost().getColumn().getName());
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_ColumnCenter_ColumnTitle_Click, params);
                Intent intent = new Intent(getContext(), ColumnListActivity.class);
                // The extra under key_column_id is the whole ColumnMeta object, not just an id. It
                // goes through whichever Serializable or Parcelable putExtra overload ColumnMeta
                // fits.
                intent.putExtra("key_column_id", data.getPost().getColumn());
                getContext().startActivity(intent);
            }
        });
    }
}
