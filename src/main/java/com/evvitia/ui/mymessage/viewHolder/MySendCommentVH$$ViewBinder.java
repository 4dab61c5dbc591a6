/*
 * Connects the views of one MySendCommentVH layout to the holder's fields. bind looks up each id
 * in the source, requires it to be present and casts it to the field's type. unbind clears the
 * same seven fields. bind must run before the holder touches any of these views, and unbind
 * releases the holder's references to them.
 */
package com.evvitia.ui.mymessage.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class MySendCommentVH$$ViewBinder<T extends MySendCommentVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // source. Each pair of calls sets one field independently of the others, so their order
        // has no effect.
        view = (View) finder.findRequiredView(source, R.id.tvMySendCommentMyContent, "field 'mDescriptionTxt'");
        target.mDescriptionTxt = (TextView) finder.castView(view, R.id.tvMySendCommentMyContent, "field 'mDescriptionTxt'");
        view = (View) finder.findRequiredView(source, R.id.tvMySendCommentDate, "field 'mDateTxt'");
        target.mDateTxt = (TextView) finder.castView(view, R.id.tvMySendCommentDate, "field 'mDateTxt'");
        view = (View) finder.findRequiredView(source, R.id.txt_comment_conent, "field 'mCommentContent'");
        target.mCommentContent = (TextView) finder.castView(view, R.id.txt_comment_conent, "field 'mCommentContent'");
        view = (View) finder.findRequiredView(source, R.id.img_article_logo, "field 'mArticleLogoImg'");
        target.mArticleLogoImg = (ImageView) finder.castView(view, R.id.img_article_logo, "field 'mArticleLogoImg'");
        view = (View) finder.findRequiredView(source, R.id.txt_article_title, "field 'mArticleTitleTxt'");
        target.mArticleTitleTxt = (TextView) finder.castView(view, R.id.txt_article_title, "field 'mArticleTitleTxt'");
        view = (View) finder.findRequiredView(source, R.id.layout_comment, "field 'mCommentLayout'");
        // The two containers are cast to ViewGroup, so the layout may use any ViewGroup subclass
        // for these ids.
        target.mCommentLayout = (ViewGroup) finder.castView(view, R.id.layout_comment, "field 'mCommentLayout'");
        view = (View) finder.findRequiredView(source, R.id.layout_article, "field 'mArticleLayout'");
        target.mArticleLayout = (ViewGroup) finder.castView(view, R.id.layout_article, "field 'mArticleLayout'");
    }

    /**
     * Clears exactly the seven fields set in bind, so a field added there must also be cleared
     * here.
     */
    @Override
    public void unbind(T target) {
        target.mDescriptionTxt = null;
        target.mDateTxt = null;
        target.mCommentContent = null;
        target.mArticleLogoImg = null;
        target.mArticleTitleTxt = null;
        target.mCommentLayout = null;
        target.mArticleLayout = null;
    }
}
