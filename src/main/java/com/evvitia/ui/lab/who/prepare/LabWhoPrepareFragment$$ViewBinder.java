/*
 * Connects the prepare fragment's seven view fields to views in its layout. bind looks up each id
 * in the source and casts the view to the field's type. unbind clears the same fields, so the
 * fragment keeps no view references after its views are gone.
 */
package com.evvitia.ui.lab.who.prepare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.lab.HowManyAttendenTextView;

// Generated code from Butter Knife. Do not modify!
public class LabWhoPrepareFragment$$ViewBinder<T extends com.evvitia.ui.lab.who.prepare.LabWhoPrepareFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so binding fails at once if the layout lacks one of these ids. The
   * quoted field name is the text Butter Knife puts in that error, and castView fails when the
   * view's class does not match the field's type.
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
   * Clears exactly the fields that bind sets, so a field added to one method must be added to the
   * other.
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
