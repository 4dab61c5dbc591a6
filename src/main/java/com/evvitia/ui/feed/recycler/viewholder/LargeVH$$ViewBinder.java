/*
 * Fills the fields of a LargeVH from the views of a large-style feed item and nulls them on
 * unbind. Each view is looked up by id in the source, cast to its field's type and assigned; no
 * click listeners are attached. bind has to run before the holder's bindData reads any field,
 * which LargeVH's constructor ensures.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.CommentOrPraiseTextView;

/**
 * T is bounded by LargeVH so the binder can assign that class's package-private fields.
 */
public class LargeVH$$ViewBinder<T extends LargeVH> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder abstracts where the views come from; source is searched for every id below.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same id and field text go to both lookup and cast, so an error names the field whether
    // the id is absent or the view has the wrong type.
    target.mSdvFeedsViewHolderLargeLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sdvFeedsViewHolderLargeLogo, "field 'mSdvFeedsViewHolderLargeLogo'"), R.id.sdvFeedsViewHolderLargeLogo, "field 'mSdvFeedsViewHolderLargeLogo'");
    target.mSdvFeedsViewHolderLargeMask = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sdvFeedsViewHolderLargeMask, "field 'mSdvFeedsViewHolderLargeMask'"), R.id.sdvFeedsViewHolderLargeMask, "field 'mSdvFeedsViewHolderLargeMask'");
    target.mTvViewHolderLargeTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderLargeTitle, "field 'mTvViewHolderLargeTitle'"), R.id.tvViewHolderLargeTitle, "field 'mTvViewHolderLargeTitle'");
    target.mTvViewHolderLargeContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderLargeContent, "field 'mTvViewHolderLargeContent'"), R.id.tvViewHolderLargeContent, "field 'mTvViewHolderLargeContent'");
    target.mTvViewHolderActionCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'"), R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    // The comment and praise counters must be CommentOrPraiseTextView in the layout, or the cast
    // fails.
    target.mTvViewHolderActionComment = (CommentOrPraiseTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'"), R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionPraise = (CommentOrPraiseTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'"), R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'"), R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    // The container is bound as a LinearLayout, so the llLarge view in the layout must be one.
    target.mllLarge = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llLarge, "field 'mllLarge'"), R.id.llLarge, "field 'mllLarge'");
  }

  /**
   * Nulls exactly the nine fields assigned in bind, so the target stops referencing the item's
   * views.
   */
  @Override public void unbind(T target) {
    target.mSdvFeedsViewHolderLargeLogo = null;
    target.mSdvFeedsViewHolderLargeMask = null;
    target.mTvViewHolderLargeTitle = null;
    target.mTvViewHolderLargeContent = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.mllLarge = null;
  }
}
