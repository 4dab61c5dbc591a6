/*
 * Shows one column entry in a feed list and opens that column's article list when the entry is
 * tapped. The constructor binds the annotated view fields so bindData can fill them. bindData
 * reads everything from the item's ColumnMeta: the name, the description, the image, a subscriber
 * and post count line, and the subscribe control.
 */
package com.evvitia.ui.columncenter.AllColumns;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;

@VHLayout(layoutId = R.layout.item_all_column)
public class AllColumnViewHolder extends FeedBaseViewHolder<AllColumnItemData> {


    @Bind(R.id.iv_all_column)
    ImageView iv_all_column;

    @Bind(R.id.tv_column_title)
    TextView tv_column_title;

    @Bind(R.id.tv_column_des)
    TextView tv_column_des;

    @Bind(R.id.tv_column_sub_count)
    TextView tv_column_sub_count;

    @Bind(R.id.iv_sub_all_column)
    SubscribeView iv_sub_all_column;


    @Bind(R.id.ll_all_column)
    ViewGroup mLl_all_column;


    public AllColumnViewHolder(View itemView) {
        super(itemView);
        // The fields stay null until this bind runs, so bindData depends on the constructor having
        // completed it.
        ButterKnife.bind(this, itemView);

    }

    @Override
    public void bindData(AllColumnItemData allColumnItemData) {
        // The local is final so that the anonymous click listener below can capture the ColumnMeta
        // of this particular bind.
        final ColumnMeta columnMeta = allColumnItemData.getColumnMeta();
        tv_column_des.setText(columnMeta.getDescription());
        tv_column_title.setText(columnMeta.getName());
        ImageManager.displayImage(getContext(), columnMeta.getImage(), iv_all_column);
        // The format resource receives the subscriber count first and the post count second, in
        // that argument order.
        tv_column_sub_count.setText(getContext().getString(R.string.subscription_and_article_count, columnMeta.getSubscriber_num(), columnMeta.getPost_count()));
        // The subscribe control is given the same column, plus the ALL_COLUMN type value that
        // marks where the subscription came from.
        iv_sub_all_column.setSubscribeInfo(columnMeta, false, true, QDEnum.SubScribeType.ALL_COLUMN.value);

        // A new listener replaces the old one on every bind, so a reused holder opens the column
        // it shows now and not an earlier one.
        mLl_all_column.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is reported with the column name before ColumnListActivity is started
                // for the column id.
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_AllColumn_Click.toString(), "all_column_gotoColumn", columnMeta.getName());
                AllColumnViewHolder.this.getContext().startActivity(ColumnListActivity.normalInstance(AllColumnViewHolder.this.getContext(), columnMeta.getId()));
            }
        });
    }


}
