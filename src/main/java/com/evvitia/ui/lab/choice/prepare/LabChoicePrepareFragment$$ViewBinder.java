/*
 * Binds the seven widgets of the prepare fragment's layout to its fields and clears them again on
 * unbind. Each lookup uses ButterKnife's findRequiredView, so the layout must contain every listed
 * id. The string passed with each id names the target field and appears in the error raised when
 * that view is missing.
 */
package com.evvitia.ui.lab.choice.prepare;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class LabChoicePrepareFragment$$ViewBinder<T extends com.evvitia.ui.lab.choice.prepare.LabChoicePrepareFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view in source and casts it to the declared field type; castView fails if the
   * found view's class does not match, for example if tvHowManyAttendedNumber is not a
   * HowManyAttendenTextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'mLogoImg'");
    target.mLogoImg = finder.castView(view, R.id.img_logo, "field 'mLogoImg'");
    view = finder.findRequiredView(source, R.id.tvHowManyAttendedNumber, "field 'mAttenedTxt'");
    target.mAttenedTxt = finder.castView(view, R.id.tvHowManyAttendedNumber, "field 'mAttenedTxt'");
    view = finder.findRequiredView(source, R.id.ivHowManyAttendedNew, "field 'mAttenedImg'");
    target.mAttenedImg = finder.castView(view, R.id.ivHowManyAttendedNew, "field 'mAttenedImg'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mPerpareTitleTxt'");
    target.mPerpareTitleTxt = finder.castView(view, R.id.txt_title, "field 'mPerpareTitleTxt'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'mPerpareContentTxt'");
    target.mPerpareContentTxt = finder.castView(view, R.id.txt_content, "field 'mPerpareContentTxt'");
    view = finder.findRequiredView(source, R.id.layout_select, "field 'mSelectLayout'");
    target.mSelectLayout = finder.castView(view, R.id.layout_select, "field 'mSelectLayout'");
    view = finder.findRequiredView(source, R.id.img_next, "field 'mNextImg'");
    target.mNextImg = finder.castView(view, R.id.img_next, "field 'mNextImg'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no view references after its layout is
   * released; listeners already set on those views are not touched.
   */
  @Override public void unbind(T target) {
    target.mLogoImg = null;
    target.mAttenedTxt = null;
    target.mAttenedImg = null;
    target.mPerpareTitleTxt = null;
    target.mPerpareContentTxt = null;
    target.mSelectLayout = null;
    target.mNextImg = null;
  }
}
