/*
 * Binds the description editor, the remaining-character label and the done button from a layout
 * into a ChangeDescFragment's fields, and clears them again on unbind.
 */
package com.evvitia.ui.changemessage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class ChangeDescFragment$$ViewBinder<T extends ChangeDescFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of the three ids fails at bind
   * time, with the field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextPersonalDescription, "field 'mDescEdit'");
    target.mDescEdit = finder.castView(view, R.id.editTextPersonalDescription, "field 'mDescEdit'");
    view = finder.findRequiredView(source, R.id.textViewPErsonalDEscriptionAvailableCharNum, "field 'mAvailableCharNum'");
    target.mAvailableCharNum = finder.castView(view, R.id.textViewPErsonalDEscriptionAvailableCharNum, "field 'mAvailableCharNum'");
    view = finder.findRequiredView(source, R.id.txt_done, "field 'mDoneTxt'");
    target.mDoneTxt = finder.castView(view, R.id.txt_done, "field 'mDoneTxt'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views.
   */
  @Override public void unbind(T target) {
    target.mDescEdit = null;
    target.mAvailableCharNum = null;
    target.mDoneTxt = null;
  }
}
