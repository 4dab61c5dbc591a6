/*
 * Wires the video column view holder's widgets to their layout ids. bind looks up each required
 * view in source through the ButterKnife finder, casts it to the field's type and stores it on the
 * target, and unbind clears the same nine fields. The quoted field names appear only in the error
 * messages ButterKnife raises when a view is missing or has the wrong type. The holder's
 * constructor calls ButterKnife.bind, so every field is set before buildDatas or onClick runs.
 */
package com.evvitia.ui.itemviews.columnviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.CommentOrPraiseTextView;

/**
 * The bound on T ties this binder to the holder class, so the assignments below compile against
 * its package-visible fields from the same package.
 */
public class QDViewHolderColumnVideo$$ViewBinder<T extends com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnVideo>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails instead of returning null when the id is absent from source, so a
    // layout lacking any of these ids stops binding at that view and leaves the later fields
    // unset.
    target.mDuration = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_video_time, "field 'mDuration'"), R.id.tv_video_time, "field 'mDuration'"));
    target.mSdvColumnHaveDescriptionLogo = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.sdvColumnHaveDescriptionLogo, "field 'mSdvColumnHaveDescriptionLogo'"), R.id.sdvColumnHaveDescriptionLogo, "field 'mSdvColumnHaveDescriptionLogo'"));
    target.mTvColumnHaveDescriptionTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvColumnHaveDescriptionTitle, "field 'mTvColumnHaveDescriptionTitle'"), R.id.tvColumnHaveDescriptionTitle, "field 'mTvColumnHaveDescriptionTitle'"));
    target.mTvColumnHaveDescriptionContent = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvColumnHaveDescriptionContent, "field 'mTvColumnHaveDescriptionContent'"), R.id.tvColumnHaveDescriptionContent, "field 'mTvColumnHaveDescriptionContent'"));
    target.mTvViewHolderActionCategory = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'"), R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'"));
    target.mTvViewHolderActionComment = ((CommentOrPraiseTextView)finder.castView((View)finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'"), R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'"));
    target.mTvViewHolderActionPraise = ((CommentOrPraiseTextView)finder.castView((View)finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'"), R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'"));
    target.mTvViewHolderActionDate = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'"), R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'"));
    target.llColumnBg = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'"), R.id.llColumnBg, "field 'llColumnBg'"));
  }

  /**
   * unbind must null exactly the fields that bind set; a field added to bind but not here would
   * keep its view referenced after unbinding.
   */
  @Override
  public void unbind(T target)
  {
    target.mDuration = null;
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
