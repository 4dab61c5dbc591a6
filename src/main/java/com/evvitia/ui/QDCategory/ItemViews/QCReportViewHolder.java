/*
 * Shows a report entry in the same research-style layout as the lab holder: article image,
 * category image, title and description. The constructor makes the record count and its label
 * visible and hides the tag row, all once. bindData never touches these again, so every report
 * bound to the holder keeps that layout. Night mode works as in the lab holder, through
 * configNightMode or through the bus subscriber while the holder is registered.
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
import com.squareup.otto.Subscribe;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QCReportViewHolder extends QCViewHolderBase {
    /**
     * 报告界面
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
     * View lookups and the fixed visibilities happen once per holder, because they don't depend on
     * the article.
     */
    public QCReportViewHolder(View convertView) {
        super(convertView);
        imageViewResearchNew = (ImageView) convertView.findViewById(R.id.imageViewResearchNew);
        linearLayoutResearchItemChild2 = (LinearLayout) convertView.findViewById(R.id.linearLayoutResearchItemChild2);
        linearLayoutResearchTag = (LinearLayout) convertView.findViewById(R.id.linearLayoutResearchTag);
        cubeImageViewResearchLogo = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchLogo);
        cubeImageViewResearchCategory = (ImageView) convertView.findViewById(R.id.cubeImageViewResearchCategory);
        textViewResearchContent = (TextView) convertView.findViewById(R.id.textViewResearchContent);
        textViewResearchItemRecordCount = (TextView) convertView.findViewById(R.id.textViewResearchItemRecordCount);
        textViewResearchTitle = (TextView) convertView.findViewById(R.id.textViewResearchTitle);
        textViewResearchDes = (TextView) convertView.findViewById(R.id.textViewResearchDes);
        textViewResearchItemRecordCount.setVisibility(View.VISIBLE);
        textViewResearchDes.setVisibility(View.VISIBLE);
        linearLayoutResearchTag.setVisibility(View.GONE);
    }

    @Override
    public void bindData(ArticleMeta articleMeta) {
        // The logo uses the article-level image, not the post image. The post's category must be
        // non-null, since it is read without a check.
        ImageUtil.getInstance().displayImage(articleMeta.getImage(), cubeImageViewResearchLogo);
        ImageUtil.getInstance().displayImage(articleMeta.getPost().getCategory().getImage(), cubeImageViewResearchCategory);
        // Only description and title are filled; the record count text is never set here, so it
        // keeps what the layout defines.
        textViewResearchContent.setText(articleMeta.getPost().getDescription());
        textViewResearchTitle.setText(articleMeta.getPost().getTitle());
    }

    /**
     * Forwards the flag from each night mode event received while this holder is registered on the
     * bus.
     */
    @Subscribe
    public void receiveNightModeChange(EventNightMode eventNightMode) {
        configNightMode(eventNightMode.isNightMode());
    }

    /**
     * Both branches set title color, content color and the second child's background, so the
     * latest call fully decides the look.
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
