/*
 * Connects the five view fields of the system message holder to their ids in the row layout, and
 * clears them again in unbind.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * Bound to QDMyMessageSystemMessageHolder and its subclasses; it reads and writes only the
 * package-visible fields that class declares.
 */
public class QDMyMessageSystemMessageHolder$$ViewBinder<T extends com.evvitia.ui.itemviews.mymessageviewholder.QDMyMessageSystemMessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each findRequiredView fails, quoting the field name in its message, if the id is missing.
    // castView then converts the found view to the field's declared type, here a TextView or an
    // ImageView.
    view = finder.findRequiredView(source, R.id.tvMyMessageCuriosityTitle, "field 'mTvMyMessageCuriosityTitle'");
    target.mTvMyMessageCuriosityTitle = finder.castView(view, R.id.tvMyMessageCuriosityTitle, "field 'mTvMyMessageCuriosityTitle'");
    view = finder.findRequiredView(source, R.id.tvMyMessageCuriosityDescription, "field 'mTvMyMessageCuriosityDescription'");
    target.mTvMyMessageCuriosityDescription = finder.castView(view, R.id.tvMyMessageCuriosityDescription, "field 'mTvMyMessageCuriosityDescription'");
    view = finder.findRequiredView(source, R.id.sdvMyMessageCuriositySologan, "field 'mSdvMyMessageCuriositySologan'");
    target.mSdvMyMessageCuriositySologan = finder.castView(view, R.id.sdvMyMessageCuriositySologan, "field 'mSdvMyMessageCuriositySologan'");
    view = finder.findRequiredView(source, R.id.tvMyMessageCuriosityContent, "field 'mTvMyMessageCuriosityContent'");
    target.mTvMyMessageCuriosityContent = finder.castView(view, R.id.tvMyMessageCuriosityContent, "field 'mTvMyMessageCuriosityContent'");
    view = finder.findRequiredView(source, R.id.tvMyMessageCuriosityDiscountCode, "field 'mTvMyMessageCuriosityDiscountCode'");
    target.mTvMyMessageCuriosityDiscountCode = finder.castView(view, R.id.tvMyMessageCuriosityDiscountCode, "field 'mTvMyMessageCuriosityDiscountCode'");
  }

  /**
   * Nulls exactly the five fields set in bind, so the holder no longer keeps references to the
   * row's views.
   */
  @Override public void unbind(T target) {
    target.mTvMyMessageCuriosityTitle = null;
    target.mTvMyMessageCuriosityDescription = null;
    target.mSdvMyMessageCuriositySologan = null;
    target.mTvMyMessageCuriosityContent = null;
    target.mTvMyMessageCuriosityDiscountCode = null;
  }
}
