package com.evvitia.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * Binds mSendTxt. findRequiredView fails if txt_send_msg is missing, and unbind leaves the field
 * null.
 */
public class SMSSendText$$ViewBinder<T extends com.evvitia.widget.SMSSendText> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_send_msg, "field 'mSendTxt'");
    target.mSendTxt = finder.castView(view, R.id.txt_send_msg, "field 'mSendTxt'");
  }

  @Override public void unbind(T target) {
    target.mSendTxt = null;
  }
}
