/*
 * Binds an ArticleMeta into a research-list row that shows either a normal post or an ad. bindData
 * loads the logo and category images through the shared image loader. It shows or hides the new
 * badge, record count and description depending on whether the post was published today. It then
 * uses the post genre to choose between the ad mask with its category strip and the plain tag
 * layout. configNightMode recolours the title, content and background from QDResourceManager, and
 * receiveNightModeChange reapplies it whenever an EventNightMode arrives on an Otto bus this
 * holder is registered with.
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
import com.evvitia.ui.data.EventModel.EventNightMode;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.util.QDResourceManager;
import com.evvitia.ui.util.QDUtil;
import com.squareup.otto.Subscribe;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QCADLabViewHolder extends QCViewHolderBase {
    public LinearLayout linearLayoutResearchItemChild2;
    private ImageView imageViewResearchNew;
    private ImageView cubeImageViewResearchLogo;
    private ImageView cubeImageViewResearchCategory;
    public TextView textViewResearchContent;
    private TextView textViewResearchItemRecordCount;
    public TextView textViewResearchTitle;
    private TextView textViewResearchDes;
    private ImageView imageViewResearchListItemMask;
    private LinearLayout linearLayoutResearchTag;
    private View includeResearchListViewItemCategory;
    private ImageView cubeImageViewArticleCategory;
    private TextView textViewArticleCategory;

    /**
     * Every child view is looked up once here, so later binds of a recycled row only set content;
     * if the inflated layout lacks one of these ids, findViewById returns null for that field.
     */
    public QCADLabViewHolder(View convertView) {
        super(convertView);
        linearLayoutResearchItemChild2 = (LinearLayout) convertView.findViewById(R.id.linearLayoutResearchItemChild2);
        imageViewResearchNew = (ImageView) convertView.findViewById(R.id.imageViewResearchNew);
        cubeImageViewResearchLogo = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchLogo);
        cubeImageViewResearchCategory = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchCategory);
        textViewResearchContent = (TextView) convertView.findViewById(R.id.textViewResearchContent);
        textViewResearchItemRecordCount = (TextView) convertView.findViewById(R.id.textViewResearchItemRecordCount);
        textViewResearchTitle = (TextView) convertView.findViewById(R.id.textViewResearchTitle);
        textViewResearchDes = (TextView) convertView.findViewById(R.id.textViewResearchDes);
        imageViewResearchListItemMask = (ImageView) convertView.findViewById(R.id.imageViewResearchListItemMask);
        linearLayoutResearchTag = (LinearLayout) convertView.findViewById(R.id.linearLayoutResearchTag);
        includeResearchListViewItemCategory = convertView.findViewById(R.id.includeResearchListViewItemCategory);
        cubeImageViewArticleCategory = (ImageView) convertView.findViewById(R.id.cubeImageViewArticleCategory);
        textViewArticleCategory = (TextView) convertView.findViewById(R.id.textViewArticleCategory);
    }

    @Override
    public void bindData(final ArticleMeta articleMeta) {
        ImageUtil.getInstance().displayImage(articleMeta.getImage(), cubeImageViewResearchLogo);
        // The tag is set before the load starts, so the ArticleMeta is already on the view that
        // the shared list-category loading listener receives.
        cubeImageViewResearchCategory.setTag(articleMeta);
        // With a null category no load is started for the category image at all.
        if (articleMeta.getPost().getCategory() != null) {
            ImageUtil.getInstance().displayImage(articleMeta.getPost().getCategory().getImage(), cubeImageViewResearchCategory, getListCategoryImageLoadingListener());
        }
        // A post published today shows the new badge instead of the record count and description;
        // a post from any other day hides the badge and fills in the count.
        if (QDUtil.isToday(articleMeta.getPost().getPublish_time())) {
            imageViewResearchNew.setVisibility(View.VISIBLE);
            textViewResearchItemRecordCount.setVisibility(View.GONE);
            textViewResearchDes.setVisibility(View.GONE);
        } else {
            imageViewResearchNew.setVisibility(View.GONE);
            textViewResearchItemRecordCount.setVisibility(View.VISIBLE);
            textViewResearchDes.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int count into text; passing the int
            // alone would select TextView.setText(int), which treats the value as a string
            // resource id.
            textViewResearchItemRecordCount.setText("" + articleMeta.getPost().getRecord_count());
        }
        // Items the shared listener reports as read get a white category label, and unread ones
        // get the golden colour from QDResourceManager.
        if (getListCategoryImageLoadingListener().isRead(articleMeta)) {
            textViewArticleCategory.setTextColor(Color.WHITE);
        } else {
            textViewArticleCategory.setTextColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.golden));
        }
        // Ad genres cover the row with the ad's cover image and report the advertisement feedback
        // URL through AdController; this runs on every bind, so a row scrolled back into view
        // reports again.
        if (Constants.IGenreType.isAd(articleMeta.getPost().getGenre())) {
            imageViewResearchListItemMask.setVisibility(View.VISIBLE);
            ImageUtil.getInstance().displayImage(articleMeta.getCover().getImage(), imageViewResearchListItemMask);
            MMServiceCenter.getService(AdController.class).adFeedBack(articleMeta.getAdvertisement().getFeedback_url());
        } else {
            imageViewResearchListItemMask.setVisibility(View.GONE);
        }
        // The same ad test also swaps the layout: ads show the category strip and hide the
        // category image and tag row, while other posts do the reverse.
        if (Constants.IGenreType.isAd(articleMeta.getPost().getGenre())) {
            includeResearchListViewItemCategory.setVisibility(View.VISIBLE);
            cubeImageViewResearchCategory.setVisibility(View.GONE);
            linearLayoutResearchTag.setVisibility(View.GONE);
            // The label starts empty so that a missing category clears text left from an earlier
            // bind; a category titled "Design" with super tag "New" gives "Design · New", and
            // without a super tag just "Design".
            String category = "";
            if (articleMeta.getPost().getCategory() != null) {
                category = articleMeta.getPost().getCategory().getTitle();
                if (!TextUtils.isEmpty(articleMeta.getPost().getSuper_tag())) {
                    category += " · " + articleMeta.getPost().getSuper_tag();
                }
                cubeImageViewArticleCategory.setTag(articleMeta);
                ImageUtil.getInstance().displayImage(articleMeta.getPost().getCategory().getImage_small(), cubeImageViewArticleCategory, getListCategoryImageLoadingListener());
            }
            textViewArticleCategory.setText(category);
        } else {
            includeResearchListViewItemCategory.setVisibility(View.GONE);
            linearLayoutResearchTag.setVisibility(View.VISIBLE);
            cubeImageViewResearchCategory.setVisibility(View.VISIBLE);
        }
        // Title and description are filled for every item, after the ad and date branches above.
        textViewResearchContent.setText(articleMeta.getPost().getDescription());
        textViewResearchTitle.setText(articleMeta.getPost().getTitle());
    }

    @Override
    public void configNightMode(boolean isNightMode) {
        if (isNightMode) {
            textViewResearchTitle.setTextColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.title_text_black_color_night));
            textViewResearchContent.setTextColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.title_secondary_text_color_night));
            linearLayoutResearchItemChild2.setBackgroundColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.board_color_night));
        } else {
            textViewResearchTitle.setTextColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.title_text_black_color_day));
            textViewResearchContent.setTextColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.title_secondary_text_color_day));
            linearLayoutResearchItemChild2.setBackgroundColor(MMServiceCenter.getService(QDResourceManager.class).getColor(R.color.board_color_day));
        }
    }

    /**
     * Otto calls this for each posted EventNightMode only while the holder is registered with the
     * bus; it forwards the flag to configNightMode.
     */
    @Subscribe
    public void receiveNightModeChange(EventNightMode eventNightMode) {
        configNightMode(eventNightMode.isNightMode());
    }
}
