/*
 * Fills the lab-style list item with the post's logo, category image, title and description.
 * Depending on whether the post was published today, it shows either a "new" badge or a record
 * count. Night mode colors come either from a direct configNightMode call or from the bus
 * subscriber. The subscriber receives events only while the holder is registered through
 * registerBus in the base class. Unlike the big and small holders, it does not use the category
 * loading listener.
 */
package com.evvitia.ui.QDCategory.ItemViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.R;
import com.evvitia.ui.data.EventModel.EventNightMode;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.util.QDResourceManager;
import com.evvitia.ui.util.QDUtil;
import com.squareup.otto.Subscribe;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QCLabViewHolder extends QCViewHolderBase {
    /**
     * 实验室样式
     */
    public LinearLayout linearLayoutResearchItemChild2;
    private ImageView imageViewResearchNew;
    private ImageView cubeImageViewResearchLogo;
    private ImageView cubeImageViewResearchCategory;
    public TextView textViewResearchContent;
    private TextView textViewResearchItemRecordCount;
    public TextView textViewResearchTitle;
    private TextView textViewResearchDes;
    private LinearLayout linearLayoutResearchTag;
    private ImageView cubeImageViewArticleCategory;
    private TextView textViewArticleCategory;
    private ImageView imageViewResearchListItemMask;
    private View includeResearchListViewItemCategory;

    /**
     * Looks up the child views once; bindData and configNightMode reuse them for every item later
     * bound to this holder.
     */
    public QCLabViewHolder(View itemView) {
        super(itemView);
        linearLayoutResearchItemChild2 = (LinearLayout) itemView.findViewById(R.id.linearLayoutResearchItemChild2);
        imageViewResearchNew = (ImageView) itemView.findViewById(R.id.imageViewResearchNew);
        cubeImageViewResearchLogo = (ImageView) itemView.findViewById(R.id.cubeImageViewResearchLogo);
        cubeImageViewResearchCategory = (ImageView) itemView.findViewById(R.id.cubeImageViewResearchCategory);
        textViewResearchContent = (TextView) itemView.findViewById(R.id.textViewResearchContent);
        textViewResearchItemRecordCount = (TextView) itemView.findViewById(R.id.textViewResearchItemRecordCount);
        textViewResearchTitle = (TextView) itemView.findViewById(R.id.textViewResearchTitle);
        textViewResearchDes = (TextView) itemView.findViewById(R.id.textViewResearchDes);
        imageViewResearchListItemMask = (ImageView) itemView.findViewById(R.id.imageViewResearchListItemMask);
    }

    @Override
    public void bindData(ArticleMeta articleMeta) {
        // The logo comes from the post's own image. The post must have a category, because its
        // full-size image is read without a check.
        ImageUtil.getInstance().displayImage(articleMeta.getPost().getImage(), cubeImageViewResearchLogo);
        ImageUtil.getInstance().displayImage(articleMeta.getPost().getCategory().getImage(), cubeImageViewResearchCategory);
        // A post published today shows the badge and hides the count and its description. Older
        // posts hide the badge and show both, so each bind sets all three views.
        if (QDUtil.isToday(articleMeta.getPost().getPublish_time())) {
            imageViewResearchNew.setVisibility(View.VISIBLE);
            textViewResearchItemRecordCount.setVisibility(View.GONE);
            textViewResearchDes.setVisibility(View.GONE);
        } else {
            imageViewResearchNew.setVisibility(View.GONE);
            textViewResearchItemRecordCount.setVisibility(View.VISIBLE);
            textViewResearchDes.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the count into text; for example, 42 shows
            // as "42".
            textViewResearchItemRecordCount.setText(articleMeta.getPost().getRecord_count() + "");
        }

        // Description and title are set on every bind, whichever date branch ran.
        textViewResearchContent.setText(articleMeta.getPost().getDescription());
        textViewResearchTitle.setText(articleMeta.getPost().getTitle());
    }

    /**
     * Otto calls this for each posted night mode event while the holder is registered on the bus;
     * it only forwards the flag.
     */
    @Subscribe
    public void receiveNightModeChange(EventNightMode eventNightMode) {
        configNightMode(eventNightMode.isNightMode());
    }

    /**
     * Both branches set the same three properties: title color, content color and the second
     * child's background. So switching in either direction fully replaces the previous look.
     */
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
}
