/*
 * Shows one search result in a recycler row built from the view_search_result_item layout. The
 * constructor binds the annotated views through ButterKnife. bindData then fills them from the
 * item's FeedModel: it parses the title, description and author name as HTML, formats the publish
 * time through QDUtil, and shows the category title as the label.
 */
package com.evvitia.ui.search.recycler;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHLayout;

@VHLayout(layoutId = R.layout.view_search_result_item)
public class SearchItemViewHolder extends FeedBaseViewHolder<SearchItemData> {
    @Bind(R.id.textViewSearchResultContent)
    TextView mTextViewSearchResultContent;
    @Bind(R.id.textViewSearchResultTitle)
    TextView mTextViewSearchResultTitle;
    @Bind(R.id.textViewSearchItemDate)
    TextView mTextViewSearchItemDate;
    @Bind(R.id.textViewSearchItemAuthor)
    TextView mTextViewSearchItemAuthor;
    @Bind(R.id.textViewSearchItemLabel)
    TextView mTextViewSearchItemLabel;
    @Bind(R.id.layout)
    LinearLayout mLinearLayout;

    public SearchItemViewHolder(View itemView) {
        super(itemView);
        // Binding has to happen here, before any bindData call, because bindData writes to these
        // fields and they are null until bound.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(SearchItemData data) {
        FeedModel feedModel = data.feedModel;

        // Html.fromHtml turns markup inside the text into styled spans, so tags are rendered
        // instead of being shown literally.
        Spanned span = Html.fromHtml(feedModel.getPost().getDescription());
        mTextViewSearchResultContent.setText(span);   //显示正文
        span = Html.fromHtml(feedModel.getPost().getTitle());
        mTextViewSearchResultTitle.setText(span);     //显示标题
        mTextViewSearchItemDate.setText(QDUtil.getSocialDateDisplay(feedModel.getPost().getPublishTime()));        //显示日期
        span = Html.fromHtml(feedModel.getAuthor().getName());
        mTextViewSearchItemAuthor.setText(span);      //显示作者
        mTextViewSearchItemLabel.setText(feedModel.getPost().getCategory().getTitle());       //显示标签
    }
}
