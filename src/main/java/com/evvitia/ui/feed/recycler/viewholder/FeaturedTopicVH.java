/*
 * Shows one featured-topic card in the feed. The constructor binds the title, content and image
 * fields from the item view through ButterKnife. bindData fills both text views from the item's
 * FeaturedInfo and asks ImageManager to load the info's image into the rounded image view.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.FeaturedInfo;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.widget.RoundImageView;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;

/**
 * 描述：精编
 */

@VHLayout(layoutId = R.layout.view_feed_style_featured_topic)
public class FeaturedTopicVH extends FeedBaseViewHolder<FeedItemData> {

    @Bind(R.id.txt_title)
    TextView mTitleTxt;
    @Bind(R.id.txt_content)
    TextView mContentTxt;
    @Bind(R.id.img_topic)
    RoundImageView mTopicImg;


    public FeaturedTopicVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * No null check is made on the featured info, so every item bound to this holder must have
     * one, and each call overwrites the text and image set by the previous call.
     */
    @Override
    public void bindData(FeedItemData data) {
        FeaturedInfo featuredInfo = data.getFeaturedInfo();
        mTitleTxt.setText(featuredInfo.getTitle());
        mContentTxt.setText(featuredInfo.getContent());
        ImageManager.loadRoundImage(getContext(),featuredInfo.getImage(),mTopicImg);
    }
}
