/*
 * Binds the select fragment's fourteen view fields to views in its layout by id, and clears them
 * again in unbind. Each lookup is a required find, so a layout missing any of these ids fails when
 * bind runs instead of leaving a null field. castView then converts the found view to the field's
 * declared type.
 */
package com.evvitia.ui.lab.tot.select;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class LabTotSelectFragment$$ViewBinder<T extends LabTotSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One holder reused for every lookup before the view is cast and stored.
    View view;
    // The quoted field description appears in the error raised when the id is not found or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.img_question_bg, "field 'mQuestionLogoImg'");
    target.mQuestionLogoImg = finder.castView(view, R.id.img_question_bg, "field 'mQuestionLogoImg'");
    view = finder.findRequiredView(source, R.id.txt_question_title, "field 'mQuestionTitleTxt'");
    target.mQuestionTitleTxt = finder.castView(view, R.id.txt_question_title, "field 'mQuestionTitleTxt'");
    view = finder.findRequiredView(source, R.id.layout_option, "field 'mOptionLayout'");
    target.mOptionLayout = finder.castView(view, R.id.layout_option, "field 'mOptionLayout'");
    view = finder.findRequiredView(source, R.id.img_question_left, "field 'mOptionLeftImg'");
    target.mOptionLeftImg = finder.castView(view, R.id.img_question_left, "field 'mOptionLeftImg'");
    view = finder.findRequiredView(source, R.id.layout_question_left, "field 'mOptionLeftLayout'");
    target.mOptionLeftLayout = finder.castView(view, R.id.layout_question_left, "field 'mOptionLeftLayout'");
    // The mask fields are plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_mask_left, "field 'mOptionLeftMask'");
    target.mOptionLeftMask = view;
    view = finder.findRequiredView(source, R.id.txt_question_left_percent, "field 'mOptionLeftPercentTxt'");
    target.mOptionLeftPercentTxt = finder.castView(view, R.id.txt_question_left_percent, "field 'mOptionLeftPercentTxt'");
    view = finder.findRequiredView(source, R.id.img_question_left_desc, "field 'mOptionLeftDescImg'");
    target.mOptionLeftDescImg = finder.castView(view, R.id.img_question_left_desc, "field 'mOptionLeftDescImg'");
    view = finder.findRequiredView(source, R.id.layout_question_right, "field 'mOptionRightLayout'");
    target.mOptionRightLayout = finder.castView(view, R.id.layout_question_right, "field 'mOptionRightLayout'");
    view = finder.findRequiredView(source, R.id.view_mask_right, "field 'mOptionRightMask'");
    target.mOptionRightMask = view;
    view = finder.findRequiredView(source, R.id.img_question_right, "field 'mOptionRightImg'");
    target.mOptionRightImg = finder.castView(view, R.id.img_question_right, "field 'mOptionRightImg'");
    view = finder.findRequiredView(source, R.id.txt_question_right_percent, "field 'mOptionRightPercentTxt'");
    target.mOptionRightPercentTxt = finder.castView(view, R.id.txt_question_right_percent, "field 'mOptionRightPercentTxt'");
    view = finder.findRequiredView(source, R.id.img_question_right_desc, "field 'mOptionRightDescImg'");
    target.mOptionRightDescImg = finder.castView(view, R.id.img_question_right_desc, "field 'mOptionRightDescImg'");
    // The number circle is bound last although its field is declared third; order does not matter
    // because each lookup is independent.
    view = finder.findRequiredView(source, R.id.view_number, "field 'mNumberCircle'");
    target.mNumberCircle = finder.castView(view, R.id.view_number, "field 'mNumberCircle'");
  }

  /**
   * Nulls every field set in bind, so the fragment no longer holds the views; any later access to
   * these fields from the fragment meets null.
   */
  @Override
  public void unbind(T target) {
    target.mQuestionLogoImg = null;
    target.mQuestionTitleTxt = null;
    target.mOptionLayout = null;
    target.mOptionLeftImg = null;
    target.mOptionLeftLayout = null;
    target.mOptionLeftMask = null;
    target.mOptionLeftPercentTxt = null;
    target.mOptionLeftDescImg = null;
    target.mOptionRightLayout = null;
    target.mOptionRightMask = null;
    target.mOptionRightImg = null;
    target.mOptionRightPercentTxt = null;
    target.mOptionRightDescImg = null;
    target.mNumberCircle = null;
  }
}
