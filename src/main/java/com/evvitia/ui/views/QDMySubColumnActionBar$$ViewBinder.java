/*
 * Binds the four views of a QDMySubColumnActionBar to its fields by id: the clickable row, the
 * logo, the title and the publish date. unbind nulls them again. Each lookup uses
 * findRequiredView, so a layout missing any of these ids fails at bind time.
 */
package com.evvitia.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDMySubColumnActionBar$$ViewBinder<T extends com.evvitia.ui.views.QDMySubColumnActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is named mLlColumnActionBar but is bound to the llmySubActionBar id.
    view = finder.findRequiredView(source, R.id.llmySubActionBar, "field 'mLlColumnActionBar'");
    target.mLlColumnActionBar = finder.castView(view, R.id.llmySubActionBar, "field 'mLlColumnActionBar'");
    view = finder.findRequiredView(source, R.id.sdvColumnActionBarLogo, "field 'mSdvColumnActionBarLogo'");
    target.mSdvColumnActionBarLogo = finder.castView(view, R.id.sdvColumnActionBarLogo, "field 'mSdvColumnActionBarLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnActionBarTitle, "field 'mTvColumnActionBarTitle'");
    target.mTvColumnActionBarTitle = finder.castView(view, R.id.tvColumnActionBarTitle, "field 'mTvColumnActionBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_mysub_publish_date, "field 'mTv_mysub_publish_date'");
    target.mTv_mysub_publish_date = finder.castView(view, R.id.tv_mysub_publish_date, "field 'mTv_mysub_publish_date'");
  }

  /**
   * Only the fields are cleared; the row's click listener, set in buildActionBarStyle, stays on
   * the view.
   */
  @Override public void unbind(T target) {
    target.mLlColumnActionBar = null;
    target.mSdvColumnActionBarLogo = null;
    target.mTvColumnActionBarTitle = null;
    target.mTv_mysub_publish_date = null;
  }
}
