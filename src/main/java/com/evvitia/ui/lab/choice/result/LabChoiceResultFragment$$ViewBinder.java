/*
 * Binds the result fragment's view fields to its inflated layout: bind looks up each required view
 * by id and casts it into the matching field, and unbind nulls the same eleven fields so the
 * fragment drops its view references. bind must run before the fragment touches any of these
 * fields.
 */
package com.evvitia.ui.lab.choice.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class LabChoiceResultFragment$$ViewBinder<T extends LabChoiceResultFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The same view local is reused for every lookup; the finder decides how views are found in the
   * source object.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its message when the id is
    // missing, so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.iv_lab_choice_result, "field 'mIvChoiceResult'");
    target.mIvChoiceResult = finder.castView(view, R.id.iv_lab_choice_result, "field 'mIvChoiceResult'");
    view = finder.findRequiredView(source, R.id.tv_lab_choice_title, "field 'mTvLabChoiceTitle'");
    target.mTvLabChoiceTitle = finder.castView(view, R.id.tv_lab_choice_title, "field 'mTvLabChoiceTitle'");
    view = finder.findRequiredView(source, R.id.tv_lab_choice_des, "field 'mTvLabChoiceDes'");
    target.mTvLabChoiceDes = finder.castView(view, R.id.tv_lab_choice_des, "field 'mTvLabChoiceDes'");
    // The id tv_choice_count fills the field named mTvChoiceTitle, which the fragment uses to show
    // the result title.
    view = finder.findRequiredView(source, R.id.tv_choice_count, "field 'mTvChoiceTitle'");
    target.mTvChoiceTitle = finder.castView(view, R.id.tv_choice_count, "field 'mTvChoiceTitle'");
    view = finder.findRequiredView(source, R.id.tv_choice_percentage, "field 'mTvChoicePercentage'");
    target.mTvChoicePercentage = finder.castView(view, R.id.tv_choice_percentage, "field 'mTvChoicePercentage'");
    view = finder.findRequiredView(source, R.id.tv_choice_result_name, "field 'mTvChoiceResultName'");
    target.mTvChoiceResultName = finder.castView(view, R.id.tv_choice_result_name, "field 'mTvChoiceResultName'");
    view = finder.findRequiredView(source, R.id.iv_lab_choice_result_middle, "field 'mIvLabChoiceResultMiddle'");
    target.mIvLabChoiceResultMiddle = finder.castView(view, R.id.iv_lab_choice_result_middle, "field 'mIvLabChoiceResultMiddle'");
    // The share icon gets its click listener later, in showView.
    view = finder.findRequiredView(source, R.id.iv_lab_choice_result_share, "field 'mIvLabChoiceShare'");
    target.mIvLabChoiceShare = finder.castView(view, R.id.iv_lab_choice_result_share, "field 'mIvLabChoiceShare'");
    view = finder.findRequiredView(source, R.id.tv_choice_from, "field 'mTvChoiceFrom'");
    target.mTvChoiceFrom = finder.castView(view, R.id.tv_choice_from, "field 'mTvChoiceFrom'");
    view = finder.findRequiredView(source, R.id.tv_choice_explanation, "field 'mTvChoiceExplanation'");
    target.mTvChoiceExplanation = finder.castView(view, R.id.tv_choice_explanation, "field 'mTvChoiceExplanation'");
    // img_ok is the bottom button whose image and click handler are set in showButton.
    view = finder.findRequiredView(source, R.id.img_ok, "field 'mOkImg'");
    target.mOkImg = finder.castView(view, R.id.img_ok, "field 'mOkImg'");
  }

  @Override public void unbind(T target) {
    // Every field set in bind is cleared here; a new binding above needs a matching reset here.
    target.mIvChoiceResult = null;
    target.mTvLabChoiceTitle = null;
    target.mTvLabChoiceDes = null;
    target.mTvChoiceTitle = null;
    target.mTvChoicePercentage = null;
    target.mTvChoiceResultName = null;
    target.mIvLabChoiceResultMiddle = null;
    target.mIvLabChoiceShare = null;
    target.mTvChoiceFrom = null;
    target.mTvChoiceExplanation = null;
    target.mOkImg = null;
  }
}
