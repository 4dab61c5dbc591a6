/*
 * Defines five kinds of feedback row: text and image rows on two layouts, plus a timestamp row.
 * Each holder fills its @Bind fields through ButterKnife in its constructor, then bindData fills
 * them from a FeedBackItemData and chooses which of the layout's image or text areas is visible.
 * Items still uploading are handed, together with the loading indicator, to the
 * IFeedBackSubViewListenter receiver. Image holders remember each picture's loaded height by URL
 * so a re-shown image is sized before it loads.
 */
package com.evvitia.ui.feedback;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.FeedbackFeeds;
import com.evvitia.ui.R;
import com.evvitia.widget.LinkAndCopyTextView;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHLayout;

public class ViewHolder {

    /**
     * Distinct codes 0 to 4, one per nested holder kind below.
     */
    public final static int TYPE_SERVER_TXT = 0, TYPE_SERVER_IMG = 1, TYPE_USER_TXT = 2, TYPE_USER_IMG = 3, TYPE_CREATE_TIME = 4;

    /**
     * Shares its layout with ServiceImage; both fill the same image and text views and differ only
     * in which one they show.
     */
    @VHLayout(layoutId = R.layout.feedback_adapter_service_item)
    public static class ServiceText extends Model.BaseViewHolder<FeedBackItemData> {

        @Bind(R.id.txt_content)
        LinkAndCopyTextView content;

        @Bind(R.id.img_content)
        ImageView image;

        @Bind(R.id.img_loading)
        ImageView loadingImg;

        @Bind(R.id.layout_txt)
        ViewGroup txtLayout;

        public ServiceText(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView; they stay null until this runs, and bindData
            // relies on them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final FeedBackItemData data) {
            FeedbackFeeds feedbackFeeds = data.getFeedbackFeeds();
            // The shared layout holds both an image and a text area, so this holder hides the
            // image and shows the text on every bind.
            image.setVisibility(View.GONE);
            txtLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(feedbackFeeds.getContent())) {
                content.setText(feedbackFeeds.getContent());
            } else {
                // Empty or null content clears the text, so a recycled row never shows the
                // previous message.
                content.setText("");
            }
            // For an item still being uploaded, the receiver gets the data and loadingImg to
            // handle the upload and its indicator; otherwise the indicator is hidden.
            if (data.isUpload()) {
                getReceiver(IFeedBackSubViewListenter.class).upLoadText(data, loadingImg);
            } else {
                loadingImg.setVisibility(View.GONE);
            }
        }
    }

    @VHLayout(layoutId = R.layout.feedback_adapter_service_item)
    public static class ServiceImage extends Model.BaseViewHolder<FeedBackItemData> {

        @Bind(R.id.img_content)
        ImageView image;

        @Bind(R.id.img_loading)
        ImageView loadingImg;

        @Bind(R.id.layout_txt)
        ViewGroup txtLayout;

        /**
         * Height store keyed by image URL; a stored 0 is treated below as no known height.
         */
        private FeedbackImageHeightShared mImageHeightShared;

        public ServiceImage(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImageHeightShared = new FeedbackImageHeightShared(mContext);
        }

        @Override
        public void bindData(final FeedBackItemData data) {
            final FeedbackFeeds feedbackEntity = data.getFeedbackFeeds();
            // The opposite of the text holders: the picture is shown and the text area is hidden
            // on every bind.
            image.setVisibility(View.VISIBLE);
            txtLayout.setVisibility(View.GONE);
            // The listener is replaced on each bind, so a click reports the item currently bound
            // rather than one from before the row was recycled.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getReceiver(IFeedBackSubViewListenter.class).showImageDetail(data);

                }
            });
            if (!TextUtils.isEmpty(feedbackEntity.getImageUrl())) {
                ViewGroup.LayoutParams params = image.getLayoutParams();
                // Sizing the view from a remembered height keeps the row from changing size when
                // the picture arrives; for example, a URL last loaded at 480 pixels tall gets
                // params.height 480 before loading starts.
                int height = mImageHeightShared.get(feedbackEntity.getImageUrl());
                if (height != 0) {
                    params.height = height;
                    image.setLayoutParams(params);
                } else {
                    // With no stored height, a fixed height left by an earlier bind of this row is
                    // reset to wrap the content.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                ImageManager.displayWithTarget(mContext, feedbackEntity.getImageUrl(), image, new DrawableImageViewTarget(image) {
                    @Override
                    protected void setResource(Drawable resource) {
                        // Calling super first puts the drawable into the ImageView; only then is
                        // its intrinsic height saved under the same URL for later binds.
                        super.setResource(resource);
                        if (resource != null) {
                            int height = resource.getIntrinsicHeight();
                            mImageHeightShared.set(feedbackEntity.getImageUrl(), height);
                        }
                    }
                });
            }
            if (data.isUpload()) {
                getReceiver(IFeedBackSubViewListenter.class).upLoadImage(data, loadingImg);
            } else {
                // Any animation left running on the indicator is stopped before it is hidden.
                loadingImg.clearAnimation();
                loadingImg.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Uses the same layout as UserImage; binding mirrors ServiceText, so the two text holders
     * differ only in layout.
     */
    @VHLayout(layoutId = R.layout.feedback_adapter_user_item)
    public static class UserText extends Model.BaseViewHolder<FeedBackItemData> {

        @Bind(R.id.txt_content)
        LinkAndCopyTextView content;

        @Bind(R.id.img_content)
        ImageView image;

        @Bind(R.id.img_loading)
        ImageView loadingImg;

        @Bind(R.id.layout_txt)
        ViewGroup txtLayout;

        public UserText(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(FeedBackItemData data) {
            FeedbackFeeds feedbackFeeds = data.getFeedbackFeeds();
            image.setVisibility(View.GONE);
            txtLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(feedbackFeeds.getContent())) {
                content.setText(feedbackFeeds.getContent());
            } else {
                content.setText("");
            }
            if (data.isUpload()) {
                getReceiver(IFeedBackSubViewListenter.class).upLoadText(data, loadingImg);
            } else {
                loadingImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors ServiceImage on the user layout, including the height store keyed by URL and the
     * upload hand-off.
     */
    @VHLayout(layoutId = R.layout.feedback_adapter_user_item)
    public static class UserImage extends Model.BaseViewHolder<FeedBackItemData> {

        @Bind(R.id.img_content)
        ImageView image;

        @Bind(R.id.img_loading)
        ImageView loadingImg;

        @Bind(R.id.layout_txt)
        ViewGroup txtLayout;

        private FeedbackImageHeightShared mImageHeightShared;

        public UserImage(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImageHeightShared = new FeedbackImageHeightShared(mContext);
        }

        @Override
        public void bindData(final FeedBackItemData data) {
            final FeedbackFeeds feedbackEntity = data.getFeedbackFeeds();
            image.setVisibility(View.VISIBLE);
            txtLayout.setVisibility(View.GONE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getReceiver(IFeedBackSubViewListenter.class).showImageDetail(data);

                }
            });
            // With no image URL there is no load and no height change, but the image view is still
            // shown and clickable.
            if (!TextUtils.isEmpty(feedbackEntity.getImageUrl())) {
                ViewGroup.LayoutParams params = image.getLayoutParams();
                int height = mImageHeightShared.get(feedbackEntity.getImageUrl());
                if (height != 0) {
                    params.height = height;
                    image.setLayoutParams(params);
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                ImageManager.displayWithTarget(mContext, feedbackEntity.getImageUrl(), image, new DrawableImageViewTarget(image) {
                    @Override
                    protected void setResource(Drawable resource) {
                        super.setResource(resource);
                        if (resource != null) {
                            int height = resource.getIntrinsicHeight();
                            mImageHeightShared.set(feedbackEntity.getImageUrl(), height);
                        }
                    }
                });
            }
            if (data.isUpload()) {
                getReceiver(IFeedBackSubViewListenter.class).upLoadImage(data, loadingImg);
            } else {
                loadingImg.clearAnimation();
                loadingImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Timestamp row with its own layout and a single text view.
     */
    @VHLayout(layoutId = R.layout.feedback_adapter_create_time)
    public static class CreateTimeTxt extends Model.BaseViewHolder<FeedBackItemData> {

        @Bind(R.id.txt_time)
        TextView createTimeTxt;

        public CreateTimeTxt(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(FeedBackItemData data) {
            // The time row collapses entirely when there is no create time, and it is made visible
            // again on the next bind, since a recycled row may have been hidden.
            if (!TextUtils.isEmpty(data.getCreateTime())) {
                createTimeTxt.setVisibility(View.VISIBLE);
                createTimeTxt.setText(data.getCreateTime());
            } else {
                createTimeTxt.setVisibility(View.GONE);
            }
        }
    }

}
