/*
 * Shows one of an author's columns as a card. The three-argument constructor inflates
 * view_author_column into this layout, binds the child views and sets full-width, wrap-content
 * layout params. setData then fills the card from a ColumnMeta and makes a tap open that column's
 * list. AuthorFragment builds one card per column and pages through them.
 */
package com.evvitia.ui.author;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.SubscribeView;

public class AuthorColumnView extends LinearLayout {
    /**
     * The constructor's context, used later for image loading and for starting the column
     * activity.
     */
    private Context mContext;

    @Bind(R.id.iv_all_column)
    ImageView mColumnImg;

    @Bind(R.id.tv_column_title)
    TextView mColumnTitle;

    @Bind(R.id.tv_column_sub_count)
    TextView mColumnSubContent;

    @Bind(R.id.iv_sub_all_column)
    SubscribeView mColumnSubscribe;

    @Bind(R.id.ll_all_column)
    LinearLayout mColumnLayout;

    /**
     * Both shorter constructors delegate to the three-argument one, so every construction path
     * inflates and binds the children.
     */
    public AuthorColumnView(Context context) {
        this(context, null);
    }

    public AuthorColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AuthorColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, the layout's children are added to this LinearLayout and the
        // returned view is this one, so binding against it finds the child ids.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_author_column, this, true);
        ButterKnife.bind(this, view);
        // Gives the card itself MATCH_PARENT width and WRAP_CONTENT height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must run after construction because it uses the bound fields, and columnMeta must be
     * non-null. Each call replaces the previous click listener.
     */
    public void setData(final ColumnMeta columnMeta) {
        mColumnTitle.setText(columnMeta.getName());
        ImageManager.displayImage(mContext, columnMeta.getImage(), mColumnImg);
        // The format string receives the subscriber count first and the post count second.
        mColumnSubContent.setText(getContext().getString(R.string.subscription_and_article_count,
                columnMeta.getSubscriber_num(), columnMeta.getPost_count()));
        mColumnSubscribe.setSubscribeInfo(columnMeta, false, true, QDEnum.SubScribeType.AUTHOR_COLUMN.value);
        mColumnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click with the column name as its label before navigating.
                // columnMeta is captured as final, so each card reports and opens its own column.
                MManagerCenter.getManager(AnalyticsHelper.class).report(
                        AnalyticsHelper.EventKey.QD_AllColumn_Click.toString(),
                        "all_column_gotoColumn",
                        columnMeta.getName());
                mContext.startActivity(ColumnListActivity.normalInstance(mContext, columnMeta.getId()));
            }
        });
    }
}
