/*
 * Connects the ten view fields of the sent-comment holder to their ids in the row layout, and
 * nulls them on unbind. Each id is looked up in source with findRequiredView, which fails and
 * names the quoted field if the id is absent. The view is then cast to the field's type.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * Works for the sent-comment holder and any subclass, through the type bound T.
 */
public class QDMySendCommentToUserViewHolder$$ViewBinder<T extends com.evvitia.ui.itemviews.mymessageviewholder.QDMySendCommentToUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMySendCommentMyContent, "field 'mDescriptionTxt'");
    target.mDescriptionTxt = finder.castView(view, R.id.tvMySendCommentMyContent, "field 'mDescriptionTxt'");
    view = finder.findRequiredView(source, R.id.tvMySendCommentDate, "field 'mDateTxt'");
    target.mDateTxt = finder.castView(view, R.id.tvMySendCommentDate, "field 'mDateTxt'");
    // The quoted field names differ from the id names, so an error message points at the Java
    // field. For example, a missing txt_comment_conent is reported as mCommentContentTxt.
    view = finder.findRequiredView(source, R.id.txt_comment_conent, "field 'mCommentContentTxt'");
    target.mCommentContentTxt = finder.castView(view, R.id.txt_comment_conent, "field 'mCommentContentTxt'");
    view = finder.findRequiredView(source, R.id.img_user_icon, "field 'mUserIconImg'");
    target.mUserIconImg = finder.castView(view, R.id.img_user_icon, "field 'mUserIconImg'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'mUserNameTxt'");
    target.mUserNameTxt = finder.castView(view, R.id.txt_user_name, "field 'mUserNameTxt'");
    view = finder.findRequiredView(source, R.id.txt_user_content, "field 'mUserCommentTxt'");
    target.mUserCommentTxt = finder.castView(view, R.id.txt_user_content, "field 'mUserCommentTxt'");
    view = finder.findRequiredView(source, R.id.txt_article_title, "field 'mArticleTitleTxt'");
    target.mArticleTitleTxt = finder.castView(view, R.id.txt_article_title, "field 'mArticleTitleTxt'");
    view = finder.findRequiredView(source, R.id.img_article_logo, "field 'mArtivleLogoImg'");
    target.mArtivleLogoImg = finder.castView(view, R.id.img_article_logo, "field 'mArtivleLogoImg'");
    // The two layout containers are cast to ViewGroup; they are the click targets the holder wires
    // up in buildDatas.
    view = finder.findRequiredView(source, R.id.layout_article, "field 'mArticleLayout'");
    target.mArticleLayout = finder.castView(view, R.id.layout_article, "field 'mArticleLayout'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'mCommentLayout'");
    target.mCommentLayout = finder.castView(view, R.id.layout_comment, "field 'mCommentLayout'");
  }

  /**
   * Clears the same ten fields that bind assigned, so the holder drops its references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.mDescriptionTxt = null;
    target.mDateTxt = null;
    target.mCommentContentTxt = null;
    target.mUserIconImg = null;
    target.mUserNameTxt = null;
    target.mUserCommentTxt = null;
    target.mArticleTitleTxt = null;
    target.mArtivleLogoImg = null;
    target.mArticleLayout = null;
    target.mCommentLayout = null;
  }
}
