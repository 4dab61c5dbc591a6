/*
 * Shows one experiment-series post in a feed list with a background image, a category icon, a
 * title and a description. It has no action bar, counters or date. buildDatas keeps the FeedModel,
 * looks up the post's read state and passes the title and content views to readStatusChange before
 * it fills them. A click anywhere on the item routes to the detail screen through
 * ActivityController. change() looks up the read state again and reapplies the read styling.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.R;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderExperimentSeries extends QDViewHolderFeedBase implements View.OnClickListener {
    @Bind(R.id.sdvFeedsViewHolderExperimentSeriesLogo)
    ImageView mBg;

    @Bind(R.id.sdvFeedsViewHolderexperimentSeriesStatus)
    ImageView icon;

    @Bind(R.id.tvFeedsStyleExperimentSeriesTitle)
    TextView title;

    @Bind(R.id.tvFeedsStyleExperimentSeriesContent)
    TextView content;

    @Bind(R.id.rlExperimentSeries)
    RelativeLayout rlExperimentSeries;

    private boolean isRead = false;

    /**
     * This stays null until buildDatas runs. Both onClick and change dereference it.
     */
    private FeedModel feedModel;

    public QDViewHolderExperimentSeries(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This must come after ButterKnife.bind, because that call is what sets
        // rlExperimentSeries.
        rlExperimentSeries.setOnClickListener(this);
    }

    @Override
    public void buildDatas(FeedsFlowBean feedsFlowBean) {
        feedModel = feedsFlowBean.getNormalBean();
        // Read state is looked up by post id with the ARTICLE type, the same key the
        // single-experiment holder uses.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(title, content, isRead);

        ImageManager.displayImage(getContext(), feedModel.getImage(), mBg);
        // The icon is the category's experiment image, taken from the post and not from the feed
        // item.
        ImageManager.displayImage(getContext(), feedModel.getPost().getCategory().getImage_experiment(), icon);
        title.setText(feedModel.getPost().getTitle());
        content.setText(feedModel.getPost().getDescription());
    }

    @Override
    public void onClick(View v) {
        MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "item");
    }

    @Override
    public void change() {
        // Only the title and content are restyled here, because this layout has no counters.
        isRead = getReadStatus(feedModel.getPost().getId(), QDEnum.DetailEnum.ARTICLE.value);
        readStatusChange(title, content, isRead);
    }
}
