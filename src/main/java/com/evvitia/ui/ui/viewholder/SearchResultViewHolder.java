/*
 * List row for one article search result, showing category icon and label, author, relative date,
 * title and description. createView inflates the row and caches the child views; showData then
 * fills them from an ArticleMeta, so it relies on createView having run first.
 */
package com.evvitia.ui.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.supportlibrary.views.list.ViewHolderBase;
import com.evvitia.ui.R;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.util.QDUtil;

public class SearchResultViewHolder extends ViewHolderBase<ArticleMeta> {

    private TextView textViewSearchResultContent;
    private TextView textViewSearchResultTitle;
    private TextView textViewSearchItemDate;
    private TextView textViewSearchItemAuthor;
    private TextView textViewSearchItemLabel;
    private ImageView cubeImageViewSearchResultLogo;


    @Override
    public View createView(LayoutInflater layoutInflater) {
        View v = layoutInflater.inflate(R.layout.view_search_result_item, null);
        textViewSearchResultContent = (TextView) v.findViewById(R.id.textViewSearchResultContent);
        textViewSearchResultTitle = (TextView) v.findViewById(R.id.textViewSearchResultTitle);
        textViewSearchItemDate = (TextView) v.findViewById(R.id.textViewSearchItemDate);
        textViewSearchItemAuthor = (TextView) v.findViewById(R.id.textViewSearchItemAuthor);
        textViewSearchItemLabel = (TextView) v.findViewById(R.id.textViewSearchItemLabel);
        cubeImageViewSearchResultLogo = (ImageView) v.findViewById(R.id.cubeImageViewSearchResultLogo);
        return v;
    }

    @Override
    public void showData(int position, ArticleMeta itemData) {
        // showData expects every result to carry a non-null post, a category on that post and an
        // author; if any is missing, these chained getter calls throw a NullPointerException.
        ImageUtil.getInstance().displayImage(itemData.getPost().getCategory().getImage_small(), cubeImageViewSearchResultLogo);
        textViewSearchItemLabel.setText(itemData.getPost().getCategory().getTitle());
        textViewSearchItemAuthor.setText(itemData.getAuthor().getName());
        textViewSearchItemDate.setText(QDUtil.getSocialDateDisplay(itemData.getPost().getPublish_time()));
        textViewSearchResultTitle.setText(itemData.getPost().getTitle());
        textViewSearchResultContent.setText(itemData.getPost().getDescription());
    }
}
