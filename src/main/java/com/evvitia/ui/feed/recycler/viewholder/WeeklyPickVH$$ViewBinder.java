/*
 * Copies the eleven views that WeeklyPickVH marks with Bind out of a layout source into that
 * holder's fields, and clears them in unbind. The views of both card styles are bound together, so
 * the layout must contain every id even though the holder shows one style at a time.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * T may be WeeklyPickVH or a subclass, since every field written here is declared there.
 */
public class WeeklyPickVH$$ViewBinder<T extends WeeklyPickVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is missing. The cast fails the same
    // way if the view's type differs from the field's, such as the RoundImageView expected for
    // mIv1 and mIv2.
    view = finder.findRequiredView(source, R.id.weekly_date_and_count, "field 'mDateAndCount'");
    target.mDateAndCount = finder.castView(view, R.id.weekly_date_and_count, "field 'mDateAndCount'");
    view = finder.findRequiredView(source, R.id.weekly_des, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.weekly_des, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.weekly_icon, "field 'mWeekIcon'");
    target.mWeekIcon = finder.castView(view, R.id.weekly_icon, "field 'mWeekIcon'");
    view = finder.findRequiredView(source, R.id.weekly_title, "field 'mTitle1'");
    target.mTitle1 = finder.castView(view, R.id.weekly_title, "field 'mTitle1'");
    view = finder.findRequiredView(source, R.id.weekly_title2, "field 'mTitle2'");
    target.mTitle2 = finder.castView(view, R.id.weekly_title2, "field 'mTitle2'");
    view = finder.findRequiredView(source, R.id.weekly_style1, "field 'mStyle1'");
    target.mStyle1 = finder.castView(view, R.id.weekly_style1, "field 'mStyle1'");
    view = finder.findRequiredView(source, R.id.weekly_style2, "field 'mStyle2'");
    target.mStyle2 = finder.castView(view, R.id.weekly_style2, "field 'mStyle2'");
    view = finder.findRequiredView(source, R.id.fr_weekly, "field 'mFrWeekly'");
    target.mFrWeekly = finder.castView(view, R.id.fr_weekly, "field 'mFrWeekly'");
    view = finder.findRequiredView(source, R.id.iv_style1, "field 'mIv1'");
    target.mIv1 = finder.castView(view, R.id.iv_style1, "field 'mIv1'");
    view = finder.findRequiredView(source, R.id.iv_style2, "field 'mIv2'");
    target.mIv2 = finder.castView(view, R.id.iv_style2, "field 'mIv2'");
    view = finder.findRequiredView(source, R.id.weekly_tips, "field 'mWeeklyTips'");
    target.mWeeklyTips = finder.castView(view, R.id.weekly_tips, "field 'mWeeklyTips'");
  }

  /**
   * Nulls the same eleven fields that bind fills, so the two lists must be kept in step.
   */
  @Override
  public void unbind(T target) {
    target.mDateAndCount = null;
    target.mDescription = null;
    target.mWeekIcon = null;
    target.mTitle1 = null;
    target.mTitle2 = null;
    target.mStyle1 = null;
    target.mStyle2 = null;
    target.mFrWeekly = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mWeeklyTips = null;
  }
}
