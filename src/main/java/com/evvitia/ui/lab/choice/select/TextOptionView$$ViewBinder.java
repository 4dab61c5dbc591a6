/*
 * Connects TextOptionView's option text to its layout id and clears it on unbind. Binding fails
 * with a message naming the field if the id is missing.
 */
package com.evvitia.ui.lab.choice.select;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class TextOptionView$$ViewBinder<T extends com.evvitia.ui.lab.choice.select.TextOptionView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_option, "field 'mContentTxt'");
    target.mContentTxt = finder.castView(view, R.id.txt_option, "field 'mContentTxt'");
  }

  @Override public void unbind(T target) {
    target.mContentTxt = null;
  }
}
