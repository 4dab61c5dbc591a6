/*
 * Shows one feed ad with its image, a cover mask and an ad tag icon, and sizes the item to the ad.
 * The constructor makes the whole item clickable and binds the views. buildDatas loads the images,
 * sets the item height, and sends the feedback URL through AdController. A click routes the held
 * FeedModel to the detail screen.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.AdController;
import com.evvitia.data.Constants;
import com.evvitia.data.QDEnum;
import com.evvitia.image.ImageManager;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.R;
import com.ixdaro.util.LocalDisplay;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDViewHolderAd extends QDViewHolderFeedBase implements View.OnClickListener {
    @Bind(R.id.sdvFeedsViewHolderAdImage)
    ImageView sdvFeedsViewHolderAdImage;
    @Bind(R.id.sdvFeedsViewHolderAdMask)
    ImageView sdvFeedsViewHolderAdMask;
    @Bind(R.id.ivAdTagImage)
    ImageView ivAdTagImage;

    /**
     * Set on every buildDatas, possibly to null. onClick passes whatever is stored here.
     */
    private FeedModel feedModel;

    public QDViewHolderAd(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void buildDatas(FeedsFlowBean feedsFlowBean) {
        feedModel = feedsFlowBean.getNormalBean();
        // If the bean holds no model, the views keep their earlier images and size.
        if (feedModel != null) {
            ImageManager.displayImage(getContext(), feedModel.getImage(), sdvFeedsViewHolderAdImage);
            ImageManager.displayImage(getContext(), feedModel.getCover().getImage(), sdvFeedsViewHolderAdMask);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Video ads take their height from the screen width and the ad's aspect ratio. Other
            // ads get a fixed large or small dimension, chosen by the feed type.
            if(feedModel.getAdvertisement().getAd_type() == QDEnum.ADConfigType.VIDEO.value){
                // The cast truncates. With a width of 1080 px and a ratio of 0.5625, the product
                // 607.5 gives a height of 607.
                int height = (int) (LocalDisplay.SCREEN_WIDTH_PIXELS * feedModel.getAdvertisement().getAspect_ratio());

                // A ratio of 0 gives a height of 0, which is replaced by the 16:9 height from
                // suggestHeight.
                if (height == 0)
                    height = suggestHeight();

                lp.height = height;
            }else{
                lp.height =  Constants.FeedsDisplayType.isDisplayBigStyle(feedModel.getType())?
                        getContext().getResources().getDimensionPixelOffset(R.dimen.feeds_viewholder_large_height)
                        :getContext().getResources().getDimensionPixelOffset(R.dimen.feeds_viewholder_small_height);
            }
            itemView.setLayoutParams(lp);
            // This runs on every bind, so the URL is sent again each time the holder is rebound to
            // an ad with a URL.
            if (!TextUtils.isEmpty(feedModel.getAdvertisement().getFeedback_url()))//有曝光链接
                MManagerCenter.getManager(AdController.class).adFeedBack(feedModel.getAdvertisement().getFeedback_url());
            ImageManager.displayImage(getContext(), feedModel.getAdvertisement().getAd_icon_url(), ivAdTagImage);
        }
    }

    @Override
    public void change() {

    }

    @Override
    public int suggestHeight() {
        // The multiply comes before the divide, so integer division loses at most a pixel. With a
        // width of 1080, 1080 * 9 = 9720, and 9720 / 16 = 607.
        return LocalDisplay.SCREEN_WIDTH_PIXELS * 9 / 16;
    }

    @Override
    public void onClick(View v) {
        MManagerCenter.getManager(ActivityController.class).routeDetail(getContext(), feedModel, "item");
    }
}
