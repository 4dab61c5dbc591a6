/*
 * Feed row for an advertisement. bindData shows the ad image, a mask image taken from the cover
 * and the ad tag icon, and sizes the row from the ad type. It also sends a feedback request
 * whenever the ad carries a feedback URL. A null normal bean leaves the row as it was.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.AdController;
import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.views.Recycler.VHLayout;
import com.evvitia.views.feedrecyclerview.FeedBaseViewHolder;
import com.ixdaro.util.LocalDisplay;

import xyz.velsato.mmanagercenter.MManagerCenter;

@VHLayout(layoutId = R.layout.view_feeds_style_ad)
public class AdNormalVH extends FeedBaseViewHolder<FeedItemData> {

    @Bind(R.id.sdvFeedsViewHolderAdImage)
    ImageView sdvFeedsViewHolderAdImage;
    @Bind(R.id.sdvFeedsViewHolderAdMask)
    ImageView sdvFeedsViewHolderAdMask;
    @Bind(R.id.ivAdTagImage)
    ImageView ivAdTagImage;

    public AdNormalVH(View itemView) {
        super(itemView);
        // The fields bound here must be set before bindData runs.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(FeedItemData data) {
        FeedModel feedModel = data.getNormalBean();
        if (feedModel != null) {
            ImageManager.displayImage(getContext(), feedModel.getImage(), sdvFeedsViewHolderAdImage);
            ImageManager.displayImage(getContext(), feedModel.getCover().getImage(), sdvFeedsViewHolderAdMask);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Video ads use the screen width times the aspect ratio, truncated: a width of 1080 at
            // ratio 0.5625 gives 607. A result of 0 falls back to suggestHeight.
            if (feedModel.getAdvertisement().getAd_type() == QDEnum.ADConfigType.VIDEO.value) {
                int height = (int) (LocalDisplay.SCREEN_WIDTH_PIXELS * feedModel.getAdvertisement().getAspect_ratio());
                lp.height = height == 0 ? suggestHeight() : height;
            } else {
                // Other ads use the large or small feed row height, chosen from the model's
                // display type.
                lp.height = Constants.FeedsDisplayType.isDisplayBigStyle(feedModel.getType()) ?
                        getContext().getResources().getDimensionPixelOffset(R.dimen.feeds_viewholder_large_height) :
                        getContext().getResources().getDimensionPixelOffset(R.dimen.feeds_viewholder_small_height);
            }
            itemView.setLayoutParams(lp);
            // Runs on every bind, so a row that is bound again sends the feedback request again.
            if (!TextUtils.isEmpty(feedModel.getAdvertisement().getFeedback_url())) {
                MManagerCenter.getManager(AdController.class).adFeedBack(feedModel.getAdvertisement().getFeedback_url());
            }
            ImageManager.displayImage(getContext(), feedModel.getAdvertisement().getAd_icon_url(), ivAdTagImage);
        }
    }

    @Override
    public int suggestHeight() {
        // Height for a 16:9 frame at screen width, with integer division: 1080 gives 9720 / 16 =
        // 607.
        return LocalDisplay.SCREEN_WIDTH_PIXELS * 9 / 16;
    }
}
