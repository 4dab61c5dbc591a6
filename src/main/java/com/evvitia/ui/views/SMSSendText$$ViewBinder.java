/*
 * On bind, finds the required view txt_send_msg under the source and stores it as a TextView in
 * the target's mSendTxt field; unbind sets that field back to null.
 */
package com.evvitia.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class SMSSendText$$ViewBinder<T extends SMSSendText> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_send_msg, "field 'mSendTxt'");
    target.mSendTxt = (TextView) finder.castView(view, R.id.txt_send_msg, "field 'mSendTxt'");
  }

  @Override public void unbind(T target) {
    target.mSendTxt = null;
  }
}
