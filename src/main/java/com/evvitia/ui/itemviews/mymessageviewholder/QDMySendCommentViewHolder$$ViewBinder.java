/*
 * Connects the seven widget fields of the sent-comment view holder to views in its item layout,
 * and releases them again. bind finds each id under the source with findRequiredView, then
 * castView converts that view to the field's declared type. The quoted field name is used only in
 * the error ButterKnife raises when a view is missing or has the wrong type. unbind sets the same
 * seven fields to null, so the holder stops referencing the views.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDMySendCommentViewHolder$$ViewBinder<T extends com.evvitia.ui.itemviews.mymessageviewholder.QDMySendCommentViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every pair follows the same pattern: a required lookup that throws rather than returning
        // null, then a typed cast. Views are matched by resource id, and the string only labels
        // errors.
        view = finder.findRequiredView(source, R.id.tvMySendCommentMyContent, "field 'mDescriptionTxt'");
        target.mDescriptionTxt = finder.castView(view, R.id.tvMySendCommentMyContent, "field 'mDescriptionTxt'");
        view = finder.findRequiredView(source, R.id.tvMySendCommentDate, "field 'mDateTxt'");
        target.mDateTxt = finder.castView(view, R.id.tvMySendCommentDate, "field 'mDateTxt'");
        view = finder.findRequiredView(source, R.id.txt_comment_conent, "field 'mCommentContent'");
        target.mCommentContent = finder.castView(view, R.id.txt_comment_conent, "field 'mCommentContent'");
        view = finder.findRequiredView(source, R.id.img_article_logo, "field 'mArticleLogoImg'");
        target.mArticleLogoImg = finder.castView(view, R.id.img_article_logo, "field 'mArticleLogoImg'");
        view = finder.findRequiredView(source, R.id.txt_article_title, "field 'mArticleTitleTxt'");
        target.mArticleTitleTxt = finder.castView(view, R.id.txt_article_title, "field 'mArticleTitleTxt'");
        view = finder.findRequiredView(source, R.id.layout_comment, "field 'mCommentLayout'");
        target.mCommentLayout = finder.castView(view, R.id.layout_comment, "field 'mCommentLayout'");
        view = finder.findRequiredView(source, R.id.layout_article, "field 'mArticleLayout'");
        target.mArticleLayout = finder.castView(view, R.id.layout_article, "field 'mArticleLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, in the same order; the target must be bound again
        // before its views are used.
        target.mDescriptionTxt = null;
        target.mDateTxt = null;
        target.mCommentContent = null;
        target.mArticleLogoImg = null;
        target.mArticleTitleTxt = null;
        target.mCommentLayout = null;
        target.mArticleLayout = null;
    }
}
