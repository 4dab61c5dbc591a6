/*
 * Builds and fills one home banner page from a FeedModel, for both advertisement posts and
 * ordinary posts. createView inflates the page and binds its views, and it must run before
 * UpdateUI, which reads mRootView. UpdateUI picks the ad or non-ad state from the post's genre,
 * loads the images, and installs a click listener that opens the detail screen and logs a tap.
 */
package com.evvitia.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.AdController;
import com.evvitia.controller.ImageManager;
import com.evvitia.controller.QDConfigManager;
import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.util.DeviceIdGenerator;

import java.util.HashMap;
import java.util.Map;

public class HomeBannerHolderView implements Holder<FeedModel>
{
    @Bind(R.id.tvBannerItemTitle)
    TextView mTvBannerItemTitle;

    @Bind(R.id.sdvBannerItemLogo)
    ImageView mSdvBannerItemLogo;

    @Bind(R.id.sdvBannerItemMask)
    ImageView sdvBannerItemMask;

    @Bind(R.id.ivAdTagImage)
    ImageView ivAdTagImage;
    private View mRootView;

    @Override
    public View createView(Context context)
    {
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_banner_item, null);
        // Fills the @Bind fields from the inflated view; they stay null until this runs.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final FeedModel data)
    {

        // Only a NativeBaseActivity context updates the page; with any other context the view
        // keeps its earlier content and gets no click listener.
        if (context instanceof NativeBaseActivity)
        {
            if (Constants.QDPostGenreGenreType.isAd(data.getPost().getGenre()))
            {
                // The ad title is shown only when title_reveal equals the DISPLAYABLE value;
                // otherwise the title view is removed from the layout.
                if (data.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.DISPLAYABLE.value)
                {
                    mTvBannerItemTitle.setVisibility(View.VISIBLE);
                    mTvBannerItemTitle.setText(data.getPost().getTitle());
                }else {
                    mTvBannerItemTitle.setVisibility(View.GONE);
                }
                // An empty or null icon URL hides the ad tag; otherwise the icon loads with a
                // night or day placeholder colour, chosen from the night mode setting.
                if (TextUtils.isEmpty(data.getAdvertisement().getAd_icon_url())) {
                    ivAdTagImage.setVisibility(View.GONE);
                } else {
                    ivAdTagImage.setVisibility(View.VISIBLE);
                    ImageManager.displayImage(context,
                            data.getAdvertisement().getAd_icon_url(),
                            ivAdTagImage, MManagerCenter.getManager(QDConfigManager.class).isNightMode() ?
                            com.ixdaro.R.color.crop_zanweitu_night :com.ixdaro.R.color.crop_zanweitu_day);
                }

                // For ads the cover image is drawn into the mask view, and the mask is hidden when
                // the cover has no image.
                if (!TextUtils.isEmpty(data.getCover().getImage())) {
                    ImageManager.displayImage(context, data.getCover().getImage(), sdvBannerItemMask);
                    sdvBannerItemMask.setVisibility(View.VISIBLE);
                } else {
                    sdvBannerItemMask.setVisibility(View.GONE);
                }
                // Runs on every UpdateUI call for an ad page, passing the showIMEI flag, the
                // device IMEI and both feedback URLs to AdController.
                MManagerCenter.getManager(AdController.class).adFeedBack(data.getAdvertisement().isShowIMEI(), DeviceIdGenerator.readIMEI(context), data.getAdvertisement().getFeedback_url(), data.getAdvertisement().getOwnFeedbackUrl());
            } else
            {
                // Non-ad posts set their title text and use the fixed mask drawable as the mask
                // background.
                mTvBannerItemTitle.setText(data.getPost().getTitle());
                sdvBannerItemMask.setBackgroundResource(R.drawable.icon_mengban);
            }
            ImageManager.displayImage(mRootView.getContext(), data.getImage(), mSdvBannerItemLogo);

            // Replaces any earlier listener, so a reused view routes with the latest data.
            mRootView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    MManagerCenter.getManager(ActivityController.class).routeDetail(context, data, "banner");

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("title", data.getPost().getTitle());
                    params.put("id", data.getPost().getId() + "");
                    MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Banner_Tapped_Index, params);

                }
            });
        }
    }
}
