/*
 * Finds the six header views of MobDetailFragment.HeaderViewHolder by id within the given source
 * and casts each to its field's type. A missing id or a view of the wrong type fails, and the
 * quoted field name appears in the error message. The holder's constructor runs this binding, and
 * the fragment then fills the views.
 */
package com.evvitia.ui.lab.mob;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class MobDetailFragment$HeaderViewHolder$$ViewBinder<T extends MobDetailFragment.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvLabMobLogo, "field 'mSdvLabMobLogo'");
    target.mSdvLabMobLogo = finder.castView(view, R.id.sdvLabMobLogo, "field 'mSdvLabMobLogo'");
    view = finder.findRequiredView(source, R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'");
    target.mTvHowManyAttendedNumber = finder.castView(view, R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'");
    view = finder.findRequiredView(source, R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'");
    target.mIvHowManyAttendedNew = finder.castView(view, R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'");
    view = finder.findRequiredView(source, R.id.tvLabMobTitle, "field 'mTvLabMobTitle'");
    target.mTvLabMobTitle = finder.castView(view, R.id.tvLabMobTitle, "field 'mTvLabMobTitle'");
    view = finder.findRequiredView(source, R.id.tvLabMobContent, "field 'mTvLabMobContent'");
    target.mTvLabMobContent = finder.castView(view, R.id.tvLabMobContent, "field 'mTvLabMobContent'");
    view = finder.findRequiredView(source, R.id.danmakuView, "field 'mDanmakuView'");
    target.mDanmakuView = finder.castView(view, R.id.danmakuView, "field 'mDanmakuView'");
  }

  /**
   * Clears every field that bind set, so the holder stops referencing the header views; bind must
   * run again before any of them is used.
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
