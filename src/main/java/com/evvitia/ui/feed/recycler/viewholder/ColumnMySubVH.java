/*
 * A ColumnVH subclass using the view_feeds_style_colum layout. After the base binding, when the
 * column's show type is the my-subscribe style, it passes false to the action bar's share and
 * subscription display switches and calls setMySub(true) on the adapter.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;

import com.evvitia.data.QDEnum;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.widget.recycler.VHLayout;

@VHLayout(layoutId = R.layout.view_feeds_style_colum)
public class ColumnMySubVH extends ColumnVH {

    public ColumnMySubVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(FeedItemData feedItemData) {
        super.bindData(feedItemData);
        if (feedItemData.getColumnBean().getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMySubscribe.value) {
            mQDColumnActionbar.isDisplayShareViewEnable(false);
            mQDColumnActionbar.isDisplaySubViewEnable(false);
            mQDColumnAdapter.setMySub(true);
        }
    }

}
