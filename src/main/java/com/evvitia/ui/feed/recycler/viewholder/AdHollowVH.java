/*
 * Shows one feed entry as a full-bleed hollow ad. bindData looks up the cached AdHollow record for
 * the post and loads its image into the ScrollingAdView, from the local download cache if the file
 * exists and otherwise from the record's image value. It then shows or hides the ad tag icon and
 * reports impressions. The adHollow field keeps the looked-up record across binds of the same
 * holder, so the database is queried again only when the post changes. View binding happens in the
 * constructor, before any bindData call.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvitia.controller.AdController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.database.AdHollowDao;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdHollow;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.widget.ScrollingAdView;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.DeviceIdGenerator;
import com.ixdaro.util.LocalDisplay;

import java.io.File;
import java.util.List;

@VHLayout(layoutId = R.layout.view_feeds_style_ad_hollow)
public class AdHollowVH extends FeedBaseViewHolder<FeedItemData> {

    @Bind(R.id.scrollingAdView)
    ScrollingAdView scrollingAdView;
    @Bind(R.id.ivAdTagImage)
    ImageView ivAdTagImage;

    /**
     * Last record looked up for this holder. It is null before the first bind or when the query
     * found nothing, and a null value makes the next bind query again.
     */
    AdHollow adHollow;

    public AdHollowVH(View itemView) {
        super(itemView);
        // Binding must come first because the next line reads scrollingAdView's layout params.
        ButterKnife.bind(this, itemView);
        // The height is fixed once here, so every later bind of this holder keeps it.
        scrollingAdView.getLayoutParams().height = LocalDisplay.designedDP2px(211, 375);
    }

    @Override
    public void bindData(FeedItemData itemData) {
        // The DAO is queried only on first bind or when the post id changes. If the query returns
        // no rows, adHollow is cleared and no ad image is shown.
        if (adHollow == null || adHollow.getAd_id() != itemData.getNormalBean().getPost().getId()) {
            List<AdHollow> cacheAds = AdHollowDao.getInstance().queryValidByAdId(itemData.getNormalBean().getPost().getId());
            if (cacheAds != null && cacheAds.size() > 0) {
                adHollow = cacheAds.get(0);
            } else {
                adHollow = null;
            }
        }

        // The cache file is resolved only when a record exists. Whether that file exists decides
        // between loading from disk and loading from the record's image value.
        File toDownloadFile = adHollow == null ? null : MManagerCenter.getManager(AdController.class).getFileDownloadManager().getDefaultCacheFile(adHollow.getImage_File());

        // This is the extra height of the real screen over the usable one, clamped at 0. With a
        // real height of 2340 and 2200 usable, the offset is 140, and the decode height becomes
        // 2340 − 140 − the status bar height in px.
        int vh_top_offset = LocalDisplay.SCREEN_REAL_HEIGHT_PIXELS - LocalDisplay.SCREEN_HEIGHT_PIXELS;
        vh_top_offset = vh_top_offset < 0 ? 0 : vh_top_offset;

        if (adHollow == null) {
            // Clearing cancels any pending load and drops the old bitmap, so a recycled holder
            // doesn't keep showing the previous ad.
            Glide.clear(scrollingAdView);
        } else if (toDownloadFile.exists()) {
            Glide.with(itemView.getContext())
                    .load(toDownloadFile)
                    .asBitmap()
                    .override(LocalDisplay.SCREEN_WIDTH_PIXELS, LocalDisplay.SCREEN_REAL_HEIGHT_PIXELS -
                            vh_top_offset - LocalDisplay.dp2px(LocalDisplay.STATUS_BAR_HEIGHT_DP))
                    .centerCrop()
                    .into(scrollingAdView);
        } else {
            Glide.with(itemView.getContext())
                    .load(adHollow.getImage_File())
                    .asBitmap()
                    .override(LocalDisplay.SCREEN_WIDTH_PIXELS, LocalDisplay.SCREEN_REAL_HEIGHT_PIXELS -
                            vh_top_offset - LocalDisplay.dp2px(LocalDisplay.STATUS_BAR_HEIGHT_DP))
                    .centerCrop()
                    .into(scrollingAdView);
        }

        // A null or empty icon URL hides the tag. Otherwise the icon is loaded with placeholder 0
        // and shown.
        if (TextUtils.isEmpty(itemData.getNormalBean().getAdvertisement().getAd_icon_url())) {
            ivAdTagImage.setVisibility(View.GONE);
        } else {
            ImageManager.displayImage(getContext(), itemData.getNormalBean().getAdvertisement().getAd_icon_url(), ivAdTagImage, 0);
            ivAdTagImage.setVisibility(View.VISIBLE);
        }

        // Each impression URL is reported once per bindData call, so rebinding the same item
        // reports it again.
        if (itemData.getNormalBean().getAdvertisement().getImpressionTrackingUrl() != null && itemData.getNormalBean().getAdvertisement().getImpressionTrackingUrl().size()>0) {
            for (String adimpressionTrackingUrl : itemData.getNormalBean().getAdvertisement().getImpressionTrackingUrl()) {
                MManagerCenter.getManager(AdController.class).adFeedBack(itemData.getNormalBean().getAdvertisement().isShowIMEI(), DeviceIdGenerator.readIMEI(getContext()), adimpressionTrackingUrl, "");
            }
        }

    }
}
