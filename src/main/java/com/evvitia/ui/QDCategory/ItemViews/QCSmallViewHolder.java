/*
 * Binds an article or ad to the small list layout: a GIF-capable logo, a category row, title, date
 * and like and comment counters. Besides text and visibility, bindData rewrites layout params on
 * the logo and the category row. For image-style ads it stretches the logo to the parent and pins
 * the row to the top; for everything else it restores the normal height and bottom alignment. Both
 * branches set every property they touch, because a recycled holder keeps the previous item's
 * params. The base class's category loading listener must be set before bindData.
 */
package com.evvitia.ui.QDCategory.ItemViews;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.AdController;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.EventModel.EventNightMode;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.views.CommentOrPraiseTextView;
import com.evvitia.ui.util.QDResourceManager;
import com.evvitia.ui.util.QDUtil;
import com.squareup.otto.Subscribe;

import pl.droidsonroids.gif.GifImageView;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QCSmallViewHolder extends QCViewHolderBase {
    /**
     * 小视图
     */
    public LinearLayout linearLayoutArticleWrapCategoryTools;
    public GifImageView cubeImageViewArticleWrapLogo;
    public ImageView cubeImageViewArticleWrapCategory;
    public TextView textViewArticleWrapCategory;
    public CommentOrPraiseTextView textViewArticleWrapLike;
    public CommentOrPraiseTextView textViewArticleWrapComments;
    public TextView textViewArticleWrapTitle;
    public TextView textViewArticleWrapDate;
    public ImageView imageViewArticleWrapMask;

    /**
     * Views are looked up once. Which of them are visible, and their sizes, are decided again per
     * item in bindData.
     */
    public QCSmallViewHolder(View itemView) {
        super(itemView);
        linearLayoutArticleWrapCategoryTools = (LinearLayout) itemView.findViewById(R.id.linearLayoutArticleWrapCategoryTools);
        cubeImageViewArticleWrapLogo = (GifImageView) itemView.findViewById(R.id.cubeImageViewArticleWrapLogo);
        cubeImageViewArticleWrapCategory = (ImageView) itemView.findViewById(R.id.cubeImageViewArticleWrapCategory);
        textViewArticleWrapCategory = (TextView) itemView.findViewById(R.id.textViewArticleWrapCategory);
        textViewArticleWrapLike = (CommentOrPraiseTextView) itemView.findViewById(R.id.textViewArticleWrapLike);
        textViewArticleWrapComments = (CommentOrPraiseTextView) itemView.findViewById(R.id.textViewArticleWrapComments);
        textViewArticleWrapTitle = (TextView) itemView.findViewById(R.id.textViewArticleWrapTitle);
        textViewArticleWrapDate = (TextView) itemView.findViewById(R.id.textViewArticleWrapDate);
        imageViewArticleWrapMask = (ImageView) itemView.findViewById(R.id.imageViewArticleWrapMask);
    }

    @Override
    public void bindData(final ArticleMeta articleMeta) {
        ImageUtil.getInstance().displayGifImage(articleMeta.getImage(), cubeImageViewArticleWrapLogo);
        // Stays empty without a category; its length later decides whether the counters show the
        // real numbers.
        String category = "";
        if (articleMeta.getPost().getCategory() != null) {
            category = articleMeta.getPost().getCategory().getTitle();
            // The article is attached as the icon's tag before the load that receives the category
            // loading listener starts.
            cubeImageViewArticleWrapCategory.setTag(articleMeta);
            ImageUtil.getInstance().displayImage(articleMeta.getPost().getCategory().getImage_small(), cubeImageViewArticleWrapCategory, getListCategoryImageLoadingListener());
        }
        textViewArticleWrapCategory.setText(category);
        // The label is white for articles the listener reports as read and golden for the rest.
        if (getListCategoryImageLoadingListener().isRead(articleMeta)) {
            textViewArticleWrapCategory.setTextColor(Color.WHITE);
        } else {
            textViewArticleWrapCategory.setTextColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.golden));
        }
        textViewArticleWrapTitle.setText(articleMeta.getPost().getTitle());
        textViewArticleWrapDate.setText(QDUtil.getSocialDateDisplay(articleMeta.getPost().getPublish_time()));
        if (Constants.IGenreType.isAd(articleMeta.getPost().getGenre())) {
            // Ads show their cover image in the overlay and pass the feedback URL to AdController
            // on every bind; non-ads hide the overlay.
            imageViewArticleWrapMask.setVisibility(View.VISIBLE);
            ImageUtil.getInstance().displayImage(articleMeta.getCover().getImage(), imageViewArticleWrapMask);
            //如果是广告 就给予反馈
            MMServiceCenter.getService(AdController.class).adFeedBack(articleMeta.getAdvertisement().getFeedback_url());
        } else {
            imageViewArticleWrapMask.setVisibility(View.GONE);
        }
        /**
         * 如果是广告而且是AD样式的
         * 设置广告样式
         */
        if (Constants.IGenreType.isAd(articleMeta.getPost().getGenre()) && articleMeta.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.AD_STYLE.value) {
            // Image-style ads hide the counters, title and date, leaving only the picture and the
            // category row.
            textViewArticleWrapComments.setVisibility(View.GONE);
            textViewArticleWrapLike.setVisibility(View.GONE);
            textViewArticleWrapTitle.setVisibility(View.GONE);
            textViewArticleWrapDate.setVisibility(View.GONE);
            //修改图片的高度，适配父布局
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) cubeImageViewArticleWrapLogo.getLayoutParams();
            // FILL_PARENT makes the logo take the full height of its RelativeLayout parent.
            rl.height = RelativeLayout.LayoutParams.FILL_PARENT;
            cubeImageViewArticleWrapLogo.setLayoutParams(rl);

            //修改分类的位置，适配大样式
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) linearLayoutArticleWrapCategoryTools.getLayoutParams();
            // Passing 0 clears the bottom alignment set by the normal branch before the row is
            // pinned to the parent's top. Without clearing it, both rules would apply at once.
            relativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            linearLayoutArticleWrapCategoryTools.setLayoutParams(relativeParams);
        } else {
            textViewArticleWrapTitle.setVisibility(View.VISIBLE);
            textViewArticleWrapDate.setVisibility(View.VISIBLE);
            textViewArticleWrapComments.setVisibility(View.VISIBLE);
            textViewArticleWrapLike.setVisibility(View.VISIBLE);
            //修改图片的高度，恢复正常样式
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) cubeImageViewArticleWrapLogo.getLayoutParams();
            // The normal height comes from the wrap-image dimension resource, undoing any
            // fill-parent height left by a previous ad.
            rl.height = (int) MMServiceCenter.getService(QDResourceManager.class).getDimension(R.dimen.article_list_wrap_image_height);
            cubeImageViewArticleWrapLogo.setLayoutParams(rl);
            //修改分类的位置，适配正常样式
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) linearLayoutArticleWrapCategoryTools.getLayoutParams();
            // The reverse swap: drop the top pin and align the row's bottom with the logo's bottom
            // again.
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            relativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cubeImageViewArticleWrapLogo);
            linearLayoutArticleWrapCategoryTools.setLayoutParams(relativeParams);
            /**
             * 如果分类显示超过了6个字，那么喜欢和评论数设为0
             *
             */
            if (category.length() > 6) {
                // Six characters is the last length that shows real counts. A 6-character category
                // shows the post's praise and comment counts, while a 7-character one passes 0 to
                // both counters.
                textViewArticleWrapLike.setNum(0);
                textViewArticleWrapComments.setNum(0);
            } else {
                textViewArticleWrapLike.setNum(articleMeta.getPost().getPraise_count());
                textViewArticleWrapComments.setNum(articleMeta.getPost().getComment_count());
            }
        }
    }

    /**
     * Forwards each night mode event received while the holder is registered on the bus.
     */
    @Subscribe
    public void receiveNightModeChange(EventNightMode eventNightMode) {
        configNightMode(eventNightMode.isNightMode());
    }

    /**
     * Unlike the research holders, this colors the whole item view's background along with the
     * title and date text. The category label and the counters keep their colors.
     */
    @Override
    public void configNightMode(boolean isNightMode) {
        if (isNightMode) {
            itemView.setBackgroundColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.board_color_night));
            textViewArticleWrapTitle.setTextColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.title_text_black_color_night));
            textViewArticleWrapDate.setTextColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.title_secondary_text_color_night));
        } else {
            itemView.setBackgroundColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.board_color_day));
            textViewArticleWrapTitle.setTextColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.title_text_black_color_day));
            textViewArticleWrapDate.setTextColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.title_secondary_text_color_day));
        }
    }
}
