/*
 * Connects ImgOptionView's image, caption text and content container to their layout ids and
 * clears all three on unbind. If any id is missing, binding fails with a message naming the field,
 * and each view is cast to the type of its field.
 */
package com.evvitia.ui.lab.choice.select;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class ImgOptionView$$ViewBinder<T extends com.evvitia.ui.lab.choice.select.ImgOptionView> implements ButterKnife.ViewBinder<T> {
  /**
   * The three lookups run in field order, and each must find its id in source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_option, "field 'mOptionImg'");
    target.mOptionImg = finder.castView(view, R.id.img_option, "field 'mOptionImg'");
    view = finder.findRequiredView(source, R.id.txt_option, "field 'mOptionTxt'");
    target.mOptionTxt = finder.castView(view, R.id.txt_option, "field 'mOptionTxt'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.layout_content, "field 'mContentLayout'");
  }

  /**
   * Clears the three references so the target stops holding views after unbind.
   */
  @Override public void unbind(T target) {
    target.mOptionImg = null;
    target.mOptionTxt = null;
    target.mContentLayout = null;
  }
}
