/*
 * Connects PrepareView's title text and option row to their layout ids, and clears both references
 * on unbind.
 */
package com.evvitia.ui.lab.choice.prepare;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class PrepareView$$ViewBinder<T extends com.evvitia.ui.lab.choice.prepare.PrepareView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source and names the field in its message.
   * castView then casts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_perpare_title, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.txt_perpare_title, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.group_perpare, "field 'mSelectLayout'");
    target.mSelectLayout = finder.castView(view, R.id.group_perpare, "field 'mSelectLayout'");
  }

  /**
   * Nulls the fields so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.mTitleTxt = null;
    target.mSelectLayout = null;
  }
}
