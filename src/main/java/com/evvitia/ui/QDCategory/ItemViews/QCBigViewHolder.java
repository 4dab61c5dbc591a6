/*
 * Binds one article or ad to the large list layout: a full-width image, a category line, a title
 * and like and comment counters. The height override is read by the base constructor, which
 * resizes the item view before any binding happens. bindData sets each visibility it touches in
 * both branches, because a recycled holder keeps whatever state the previous article left. The
 * base class's category loading listener must be set before bindData, since its isRead is called
 * here without a null check.
 */
package com.evvitia.ui.QDCategory.ItemViews;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.AdController;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.views.CommentOrPraiseTextView;
import com.evvitia.ui.util.QDResourceManager;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QCBigViewHolder extends QCViewHolderBase {
    /**
     * 大视图
     */
    private LinearLayout linearLayoutArticleMatchTools;
    private ImageView cubeImageViewArticleMatch;
    private ImageView cubeImageViewArticleMatchCategory;
    private TextView textViewArticleMatchCategory;
    private TextView textViewArticleMatchTitle;
    private CommentOrPraiseTextView textViewArticleMathLike;
    private CommentOrPraiseTextView textViewArticleMatchComments;
    private ImageView imageViewArticheMathMask;
    private View defaultMask;

    /**
     * Looks up each child view once per holder. The tool row is forced visible here, and bindData
     * hides it again only for image-style ads.
     */
    public QCBigViewHolder(View itemView) {
        super(itemView);
        linearLayoutArticleMatchTools = (LinearLayout) itemView.findViewById(R.id.linearLayoutArticleMatchTools);
        linearLayoutArticleMatchTools.setVisibility(View.VISIBLE);
        cubeImageViewArticleMatch = (ImageView) itemView.findViewById(R.id.cubeImageViewArticleMatch);
        cubeImageViewArticleMatchCategory = (ImageView) itemView.findViewById(R.id.cubeImageViewArticleCategory);
        textViewArticleMatchCategory = (TextView) itemView.findViewById(R.id.textViewArticleCategory);
        textViewArticleMatchTitle = (TextView) itemView.findViewById(R.id.textViewArticleMatchTitle);
        textViewArticleMathLike = (CommentOrPraiseTextView) itemView.findViewById(R.id.textViewArticleMathLike);
        textViewArticleMatchComments = (CommentOrPraiseTextView) itemView.findViewById(R.id.textViewArticleMatchComments);
        imageViewArticheMathMask = (ImageView) itemView.findViewById(R.id.imageViewArticheMathMask);
        defaultMask = itemView.findViewById(R.id.defaultMask);
    }

    /**
     * Runs from the base constructor before this class's fields are assigned, so it reads only the
     * resource dimension. When the item view has layout params, the result replaces their height.
     */
    @Override
    public int suggestHeight() {
        return (int) MMServiceCenter.getService(QDResourceManager.class).getDimension(R.dimen.article_list_match_image_height);
    }

    @Override
    public void bindData(final ArticleMeta articleMeta) {
        ImageUtil.getInstance().displayImage(articleMeta.getImage(), cubeImageViewArticleMatch);
        // Stays empty when the post has no category, so the label is cleared instead of keeping
        // the previous item's text.
        String category = "";
        if (articleMeta.getPost().getCategory() != null) {
            category = articleMeta.getPost().getCategory().getTitle();
            // A non-empty super tag is appended after a middle dot; for example, category "Sport"
            // with super tag "Live" gives "Sport · Live".
            if (!TextUtils.isEmpty(articleMeta.getPost().getSuper_tag()))
                category = category + " · " + articleMeta.getPost().getSuper_tag();
            // The article is stored as the icon's tag before the load starts, so it is already
            // attached when the listener passed to that same load runs.
            cubeImageViewArticleMatchCategory.setTag(articleMeta);
            cubeImageViewArticleMatchCategory.setVisibility(View.VISIBLE);
            ImageUtil.getInstance().displayImage(articleMeta.getPost().getCategory().getImage_small(), cubeImageViewArticleMatchCategory, getListCategoryImageLoadingListener());
        } else {
            // Without a category the icon is hidden, so a recycled holder doesn't keep showing the
            // previous item's icon.
            cubeImageViewArticleMatchCategory.setVisibility(View.GONE);
        }
        textViewArticleMatchCategory.setText(category);
        //广告比例样式设置
        if (Constants.IGenreType.isAd(articleMeta.getPost().getGenre())) {
            // Ads show their cover image in the overlay and hand the advertisement's feedback URL
            // to AdController on every bind, so rebinding the same ad after scrolling calls it
            // again.
            imageViewArticheMathMask.setVisibility(View.VISIBLE);
            ImageUtil.getInstance().displayImage(articleMeta.getCover().getImage(), imageViewArticheMathMask);
            //如果是广告 就给予反馈
            MMServiceCenter.getService(AdController.class).adFeedBack(articleMeta.getAdvertisement().getFeedback_url());
            // The ad overlay and the default overlay exclude each other: after each bind exactly
            // one of them is visible.
            defaultMask.setVisibility(View.GONE);
        } else {
            imageViewArticheMathMask.setVisibility(View.GONE);
            defaultMask.setVisibility(View.VISIBLE);
        }
        //如果是图片样式的广告
        if (Constants.IGenreType.isAd(articleMeta.getPost().getGenre()) && articleMeta.getAdvertisement().getTitle_reveal() == QDEnum.ADConfigTitleReveal.AD_STYLE.value) {
            // An image-style ad (title reveal equal to AD_STYLE) shows only the picture, so the
            // title and the tool row with the counters are hidden. Any other item, ad or not,
            // shows both again.
            textViewArticleMatchTitle.setVisibility(View.GONE);
            linearLayoutArticleMatchTools.setVisibility(View.GONE);
        } else {
            textViewArticleMatchTitle.setVisibility(View.VISIBLE);
            linearLayoutArticleMatchTools.setVisibility(View.VISIBLE);
        }
        // The category label is white once the listener reports the article as read, and golden
        // otherwise. Both colors are set explicitly, so recycling can't carry one over.
        if (getListCategoryImageLoadingListener().isRead(articleMeta)) {
            textViewArticleMatchCategory.setTextColor(Color.WHITE);
        } else {
            textViewArticleMatchCategory.setTextColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.golden));
        }
        // Title and counters are filled for every item, including image-style ads whose title and
        // tools were just hidden.
        textViewArticleMatchTitle.setText(articleMeta.getPost().getTitle());
        textViewArticleMathLike.setNum(articleMeta.getPost().getPraise_count());
        textViewArticleMatchComments.setNum(articleMeta.getPost().getComment_count());
    }

    /**
     * Does nothing, and this class has no bus subscriber, so the big layout looks the same in day
     * and night mode.
     */
    @Override
    public void configNightMode(boolean isNightMode) {

    }
}
