/*
 * Renders a feed ad as a titled card that holds a horizontally scrolling strip of images. bindData
 * builds the action bar and looks up the cached AdSidesSlips record for the post. It gives the
 * inner RecyclerView a fresh AdLongScrollAdapter only when that record changes. The adapter reads
 * the holder's adBean directly, so adBean is set before the adapter is attached. The strip's
 * scroll position is saved through mHorizontalRecyclerController in onViewRecycled and restored in
 * bindData.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.AdController;
import com.evvitia.controller.ImageManager;
import com.evvitia.data.database.AdSideSlipDao;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdSidesSlips;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;
import com.ixdaro.util.DeviceIdGenerator;
import com.ixdaro.util.LocalDisplay;

import java.io.File;
import java.util.List;

@VHLayout(layoutId = R.layout.view_feeds_style_ad_long_srcoll)
public class AdLongScrollVH extends FeedBaseViewHolder<FeedItemData> {

    @Bind(R.id.qdActionBar)
    ColumnAdActionBar mQDColumnActionbar;
    @Bind(R.id.qRefreshView)
    RecyclerView mRecycleView;
    @Bind(R.id.tvViewHolderLabTitle)
    TextView mTvViewHolderLabTitle;
    @Bind(R.id.tvFeedsStyleLabContent)
    TextView mTvFeedsStyleLabContent;

    /**
     * Record shown in the strip; when it is null, the adapter reports zero items. Its ad id is
     * compared with the post id and used as the save key, so the two act as one key.
     */
    AdSidesSlips adBean;

    public AdLongScrollVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The strip scrolls horizontally, and the layout is not reversed.
        mRecycleView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void bindData(FeedItemData itemData) {
        // 处理数据
        mQDColumnActionbar.buildActionBarStyle(itemData.getNormalBean());
        // The lookup, adapter swap and height change run only on the first bind or when the post
        // changes. A rebind of the same post keeps the current adapter and its loaded images.
        if (adBean == null || adBean.getAdId() != itemData.getNormalBean().getPost().getId()) {
            List<AdSidesSlips> cacheAds = AdSideSlipDao.getInstance().queryValidByAdId(itemData.getNormalBean().getPost().getId());
            if (cacheAds != null && cacheAds.size() > 0) {
                adBean = cacheAds.get(0);
            } else {
                adBean = null;
            }
            mRecycleView.setAdapter(new AdLongScrollAdapter());
            // The cast requires the RecyclerView's parent to be a LinearLayout; any other parent
            // type throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecycleView.getLayoutParams();
            layoutParams.height = LocalDisplay.designedDP2px(211, 375);
            mRecycleView.setLayoutParams(layoutParams);
        }
        mTvViewHolderLabTitle.setText(itemData.getNormalBean().getPost().getTitle());
        mTvFeedsStyleLabContent.setText(itemData.getNormalBean().getPost().getDescription());

        // Restores the horizontal offset saved under this post's id when a holder showing it was
        // recycled.
        mRecycleView.getLayoutManager().onRestoreInstanceState(mHorizontalRecyclerController.getInstanceState(itemData.getNormalBean().getPost().getId()));

        // Each impression URL is reported on every bind, including rebinds of the same post.
        if (itemData.getNormalBean().getAdvertisement().getImpressionTrackingUrl() != null && itemData.getNormalBean().getAdvertisement().getImpressionTrackingUrl().size() > 0) {
            for (String adimpressionTrackingUrl : itemData.getNormalBean().getAdvertisement().getImpressionTrackingUrl()) {
                MManagerCenter.getManager(AdController.class).adFeedBack(itemData.getNormalBean().getAdvertisement().isShowIMEI(), DeviceIdGenerator.readIMEI(getContext()), adimpressionTrackingUrl, "");
            }
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Nothing is saved when no record was found, because adBean supplies the key.
        if (adBean != null) {
            mHorizontalRecyclerController.saveInstanceState(adBean.getAdId(), mRecycleView.getLayoutManager().onSaveInstanceState(), true);
        }
    }

    class AdLongScrollAdapter extends RecyclerView.Adapter<AdLongScrollItemViewHolder> {

        @Override
        public AdLongScrollItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AdLongScrollItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_ad_long_scroll_item, parent, false));
        }

        @Override
        public void onBindViewHolder(AdLongScrollItemViewHolder holder, int position) {

            // position indexes adBean's image list, and getItemCount bounds it by the size of that
            // same list.
            File toDownloadFile = MManagerCenter.getManager(AdController.class).getFileDownloadManager().getDefaultCacheFile(adBean.getImages().get(position).getImage());

            // A downloaded copy is shown from disk without a placeholder. Otherwise the image is
            // loaded from its source value.
            if (toDownloadFile.exists()) {
                ImageManager.displayLocalFileImageNoPlaceholder(holder.itemView.getContext(), toDownloadFile, holder.image, false);
            } else {
                ImageManager.displayImage(holder.itemView.getContext(), adBean.getImages().get(position).getImage(), holder.image);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.image.getLayoutParams();
            // The proportion becomes a width:height ratio. For example, 1.5 gives "1.5:1", so the
            // image is one and a half times as wide as it is tall.
            layoutParams.dimensionRatio = adBean.getImages().get(position).getProportion() + ":1";
            holder.image.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            // Zero when no record was found, which leaves the strip empty.
            return adBean == null ? 0 : adBean.getImages().size();
        }
    }

    /**
     * An inner class, so that its click listener can reach the outer holder's itemView.
     */
    class AdLongScrollItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ImageView image;

        public AdLongScrollItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // forward image clicks to the outer feed item
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdLongScrollVH.this.itemView.performClick();
                }
            });
        }
    }
}
