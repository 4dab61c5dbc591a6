/*
 * Fills the fields of a LargeVideoVH from the views of a large video feed item and nulls them on
 * unbind. Each view is looked up by id, cast to its field's type and assigned, with no listeners
 * attached. bind must run before bindData reads the fields.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.CommentOrPraiseTextView;

/**
 * T is bounded by LargeVideoVH so this binder can set its package-private fields.
 */
public class LargeVideoVH$$ViewBinder<T extends LargeVideoVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id or a view of another type fails binding here, with the field named in the
    // error.
    target.mIvVideoImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_video_image, "field 'mIvVideoImage'"), R.id.iv_video_image, "field 'mIvVideoImage'");
    target.mDuration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_time, "field 'mDuration'"), R.id.tv_video_time, "field 'mDuration'");
    // Title and content use the same ids as the large image layout, bound here to fields named
    // mTitle and mContent.
    target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderLargeTitle, "field 'mTitle'"), R.id.tvViewHolderLargeTitle, "field 'mTitle'");
    target.mContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderLargeContent, "field 'mContent'"), R.id.tvViewHolderLargeContent, "field 'mContent'");
    target.mTvViewHolderActionCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'"), R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionComment = (CommentOrPraiseTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'"), R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionPraise = (CommentOrPraiseTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'"), R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'"), R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
  }

  /**
   * Nulls exactly the eight fields set in bind.
   */
  @Override public void unbind(T target) {
    target.mIvVideoImage = null;
    target.mDuration = null;
    target.mTitle = null;
    target.mContent = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
  }
}
