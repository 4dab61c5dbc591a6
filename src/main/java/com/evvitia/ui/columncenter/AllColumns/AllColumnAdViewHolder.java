/*
 * Shows one column advertisement row in the all-columns list. The constructor binds the views, and
 * bindData fills the logo, title and description from the item's ColumnAdMeta. It also makes the
 * whole row report a click event and then open that ad's column list.
 */
package com.evvitia.ui.columncenter.AllColumns;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ColumnAdMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;

@VHLayout(layoutId = R.layout.view_all_column_ad_layout)
public class AllColumnAdViewHolder extends FeedBaseViewHolder<AllColumnItemData> {

    @Bind(R.id.img_column_ad_logo)
    ImageView columnAdLogoImg;
    @Bind(R.id.txt_column_ad_title)
    TextView columnAdTitleTxt;
    @Bind(R.id.txt_column_ad_content)
    TextView columnAdContentTxt;
    @Bind(R.id.layout_all_column_ad)
    ViewGroup columnAdLayout;

    public AllColumnAdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(AllColumnItemData data) {
        // Only ad items reach this holder, because AllColumnFragment's generator picks it when
        // getColumnMeta() is null and getColumnAdMeta() is not. So columnAdMeta is expected to be
        // non-null here.
        final ColumnAdMeta columnAdMeta = data.getColumnAdMeta();

        columnAdContentTxt.setText(columnAdMeta.getDescription());
        columnAdTitleTxt.setText(columnAdMeta.getName());
        ImageManager.displayImage(getContext(), columnAdMeta.getImage(), columnAdLogoImg);

        // Holders are reused across rows, and setting the listener on every bind replaces the
        // previous one. A click therefore always uses the ad captured in this call.
        columnAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_AllColumn_Click.toString(), "all_column_gotoColumn", columnAdMeta.getName());
                getContext().startActivity(ColumnListActivity.adInstance(getContext(), columnAdMeta.getId()));
            }
        });
    }
}
