/*
 * Binds PraiseDialog's two text views by id as required views, casting each to its field type, and
 * nulls them on unbind; PraiseDialog reaches it through ButterKnife.bind(this) after setting its
 * content view.
 */
package com.evvitia.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class PraiseDialog$$ViewBinder<T extends PraiseDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_known, "field 'mKnownTxt'");
    target.mKnownTxt = finder.castView(view, R.id.txt_known, "field 'mKnownTxt'");
    view = finder.findRequiredView(source, R.id.txt_look, "field 'mLookTxt'");
    target.mLookTxt = finder.castView(view, R.id.txt_look, "field 'mLookTxt'");
  }

  @Override public void unbind(T target) {
    target.mKnownTxt = null;
    target.mLookTxt = null;
  }
}
