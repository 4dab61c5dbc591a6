/*
 * Shows a feed ad as a small card. bindData sets the item height, loads the ad image and the cover
 * image into the mask view, reports impressions, and shows or hides the ad tag icon. Video ads are
 * sized from the screen width and the ad's aspect ratio. Every other case, including a computed
 * height of zero, uses suggestHeight, the small feed height taken from resources.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.AdController;
import com.evvitia.controller.ImageManager;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.DeviceIdGenerator;
import com.ixdaro.util.LocalDisplay;

@VHLayout(layoutId = R.layout.view_feeds_style_ad)
public class AdNormalSmallVH extends FeedBaseViewHolder<FeedItemData> {

    @Bind(R.id.sdvFeedsViewHolderAdImage)
    ImageView sdvFeedsViewHolderAdImage;
    @Bind(R.id.sdvFeedsViewHolderAdMask)
    ImageView sdvFeedsViewHolderAdMask;
    @Bind(R.id.ivAdTagImage)
    ImageView ivAdTagImage;


    public AdNormalSmallVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(FeedItemData itemData) {
        FeedModel normalBean = itemData.getNormalBean();
        // A missing model ends the bind early, leaving the views as the previous bind set them.
        if (normalBean == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Video ads are sized by aspect ratio; other ads use suggestHeight. Height is screen width × aspect_ratio, so 720 × 0.5 gives
        // 360. A result of 0 falls back to suggestHeight.
        if (normalBean.getAdvertisement().getAd_type() == QDEnum.ADConfigType.VIDEO.value) {
            int h = (int) (LocalDisplay.SCREEN_WIDTH_PIXELS * normalBean.getAdvertisement().getAspect_ratio());
            layoutParams.height = h == 0 ? suggestHeight() : h;
        } else {
            layoutParams.height = suggestHeight();
        }
        // Setting the params again makes the changed height take effect on the next layout.
        itemView.setLayoutParams(layoutParams);


        ImageManager.displayImage(getContext(), normalBean.getImage(), sdvFeedsViewHolderAdImage);
        ImageManager.displayImage(getContext(), normalBean.getCover().getImage(), sdvFeedsViewHolderAdMask);
        // Impressions are reported for each URL on every bind, not only the first.
        if (normalBean.getAdvertisement().getImpressionTrackingUrl() != null && normalBean.getAdvertisement().getImpressionTrackingUrl().size() > 0) {
            for (String adimpressionTrackingUrl : normalBean.getAdvertisement().getImpressionTrackingUrl()) {
                MManagerCenter.getManager(AdController.class).adFeedBack(normalBean.getAdvertisement().isShowIMEI(), DeviceIdGenerator.readIMEI(getContext()), adimpressionTrackingUrl, "");
            }
        }
        // A null or empty icon URL hides the tag instead of loading it.
        if (TextUtils.isEmpty(normalBean.getAdvertisement().getAd_icon_url())) {
            ivAdTagImage.setVisibility(View.GONE);
        } else {
            // The placeholder color is picked from the current night-mode setting.
            ImageManager.displayImage(getContext(), normalBean.getAdvertisement().getAd_icon_url(), ivAdTagImage, MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? R.color.crop_zanweitu_night : R.color.crop_zanweitu_day);
            ivAdTagImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int suggestHeight() {
        // The resource dimension is converted to pixels and truncated to an int.
        return getContext().getResources().getDimensionPixelOffset(R.dimen.feeds_viewholder_small_height);
    }
}
