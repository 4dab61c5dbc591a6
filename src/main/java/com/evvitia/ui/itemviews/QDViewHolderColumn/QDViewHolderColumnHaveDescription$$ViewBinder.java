/*
 * Wires the eight widget fields of the column card holder with a description to views found by id
 * under a given root, and clears them again. bind must run before the holder touches any of those
 * fields, and unbind returns them all to null. Each field follows the same two steps. First,
 * finder.findRequiredView looks up the id and fails with the quoted field name if the layout lacks
 * it. Then finder.castView converts the view to the field's declared type.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;

public class QDViewHolderColumnHaveDescription$$ViewBinder<T extends QDViewHolderColumnHaveDescription> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed to ButterKnife.bind, which here is the item view given in the
   * holder's constructor. target is the holder that receives the references.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The logo field is declared as an ImageView, so castView turns the found view into that type.
    // A view of another type fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.sdvColumnHaveDescriptionLogo, "field 'mSdvColumnHaveDescriptionLogo'");
    target.mSdvColumnHaveDescriptionLogo = finder.castView(view, R.id.sdvColumnHaveDescriptionLogo, "field 'mSdvColumnHaveDescriptionLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnHaveDescriptionTitle, "field 'mTvColumnHaveDescriptionTitle'");
    target.mTvColumnHaveDescriptionTitle = finder.castView(view, R.id.tvColumnHaveDescriptionTitle, "field 'mTvColumnHaveDescriptionTitle'");
    view = finder.findRequiredView(source, R.id.tvColumnHaveDescriptionContent, "field 'mTvColumnHaveDescriptionContent'");
    target.mTvColumnHaveDescriptionContent = finder.castView(view, R.id.tvColumnHaveDescriptionContent, "field 'mTvColumnHaveDescriptionContent'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    // The comment and praise fields are CommentOrPraiseTextView in the holder, so the same cast
    // produces that subclass.
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    // llColumnBg is the card background, which the holder uses as its main click target.
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    target.llColumnBg = finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  /**
   * Drops every reference set in bind, so the holder no longer points at the views. Reading any of
   * these fields afterwards yields null.
   */
  @Override public void unbind(T target) {
    target.mSdvColumnHaveDescriptionLogo = null;
    target.mTvColumnHaveDescriptionTitle = null;
    target.mTvColumnHaveDescriptionContent = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.llColumnBg = null;
  }
}
