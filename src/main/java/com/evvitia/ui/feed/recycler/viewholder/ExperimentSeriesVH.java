/*
 * Fills an experiment-series card from the item's normal FeedModel: background image, circular
 * category status icon, title and description. The constructor binds the views through
 * ButterKnife. bindData reads the post and its category directly, so the model, its post and the
 * category must be non-null.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;

@VHLayout(layoutId = R.layout.view_feeds_style_experiment_series)
public class ExperimentSeriesVH extends FeedBaseViewHolder<FeedItemData> {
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



    public ExperimentSeriesVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bindData(FeedItemData data) {
        FeedModel normalBean = data.getNormalBean();
        ImageManager.displayImage(getContext(),normalBean.getImage(),mBg);
        // An empty image_experiment URL makes the icon INVISIBLE rather than GONE, so the title
        // and content keep their positions.
        if (TextUtils.isEmpty(normalBean.getPost().getCategory().getImage_experiment())){
            icon.setVisibility(View.INVISIBLE);
        }else {
            icon.setVisibility(View.VISIBLE);
        }
        // Loads the same category URL cropped to a circle; visibility was already set above.
        ImageManager.displayRoundAsCircleImage(getContext(),normalBean.getPost().getCategory().getImage_experiment(),icon);
        title.setText(normalBean.getPost().getTitle());
        content.setText(normalBean.getPost().getDescription());
    }
}
