/*
 * Fills LabChoiceSelectFragment's five view fields from a root view by id, and clears them again.
 * bind looks up each required view, casts it to the field's type and assigns it; unbind sets every
 * one of them back to null.
 */
package com.evvitia.ui.lab.choice.select;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class LabChoiceSelectFragment$$ViewBinder<T extends LabChoiceSelectFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses the field description as the error text, so a layout missing one of these ids
   * fails here naming the field instead of leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_question, "field 'mQuestionLayout'");
    target.mQuestionLayout = finder.castView(view, R.id.layout_question, "field 'mQuestionLayout'");
    view = finder.findRequiredView(source, R.id.view_number, "field 'mNumberCircleView'");
    target.mNumberCircleView = finder.castView(view, R.id.view_number, "field 'mNumberCircleView'");
    view = finder.findRequiredView(source, R.id.txt_question_title, "field 'mQuestionTitle'");
    target.mQuestionTitle = finder.castView(view, R.id.txt_question_title, "field 'mQuestionTitle'");
    view = finder.findRequiredView(source, R.id.layout_options, "field 'mOptionsLayout'");
    target.mOptionsLayout = finder.castView(view, R.id.layout_options, "field 'mOptionsLayout'");
    view = finder.findRequiredView(source, R.id.img_question_title, "field 'mQuestionImg'");
    target.mQuestionImg = finder.castView(view, R.id.img_question_title, "field 'mQuestionImg'");
  }

  /**
   * Dropping the references lets the fragment stop holding the old view tree once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mQuestionLayout = null;
    target.mNumberCircleView = null;
    target.mQuestionTitle = null;
    target.mOptionsLayout = null;
    target.mQuestionImg = null;
  }
}
