/*
 * Binds the six header views of LabMobActivity's header holder by id, casting each to its field's
 * type, and clears the same six fields in unbind.
 */
package com.evvitia.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.R;
import com.evvitia.ui.views.HowManyAttendenTextView;
import com.evvitia.ui.views.XCDanmuView;

public class LabMobActivity$LabMobHeaderViewHolder$$ViewBinder<T extends LabMobActivity.LabMobHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated header view that the holder's constructor passes to
   * ButterKnife.bind(this, view); every lookup is required, so a header layout that lacks any of
   * these ids fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvLabMobLogo, "field 'mSdvLabMobLogo'");
    // castView checks the found view against the field's type, so a view of the wrong class fails
    // the bind with an error naming 'mSdvLabMobLogo' instead of a later ClassCastException.
    target.mSdvLabMobLogo = (ImageView) finder.castView(view, R.id.sdvLabMobLogo, "field 'mSdvLabMobLogo'");
    view = finder.findRequiredView(source, R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'");
    target.mTvHowManyAttendedNumber = (HowManyAttendenTextView) finder.castView(view, R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'");
    view = finder.findRequiredView(source, R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'");
    target.mIvHowManyAttendedNew = (ImageView) finder.castView(view, R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'");
    view = finder.findRequiredView(source, R.id.tvLabMobTitle, "field 'mTvLabMobTitle'");
    target.mTvLabMobTitle = (TextView) finder.castView(view, R.id.tvLabMobTitle, "field 'mTvLabMobTitle'");
    view = finder.findRequiredView(source, R.id.tvLabMobContent, "field 'mTvLabMobContent'");
    target.mTvLabMobContent = (TextView) finder.castView(view, R.id.tvLabMobContent, "field 'mTvLabMobContent'");
    view = finder.findRequiredView(source, R.id.danmakuView, "field 'mDanmakuView'");
    target.mDanmakuView = (XCDanmuView) finder.castView(view, R.id.danmakuView, "field 'mDanmakuView'");
  }

  /**
   * After unbind the holder's view fields are null, so header updates such as setText or danmu
   * start must not run on this holder again.
   */
  @Override public void unbind(T target) {
    target.mSdvLabMobLogo = null;
    target.mTvHowManyAttendedNumber = null;
    target.mIvHowManyAttendedNew = null;
    target.mTvLabMobTitle = null;
    target.mTvLabMobContent = null;
    target.mDanmakuView = null;
  }
}
