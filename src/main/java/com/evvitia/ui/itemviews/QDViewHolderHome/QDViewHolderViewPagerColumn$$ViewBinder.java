/*
 * Wires a column row's ViewPager, column action bar and container layout into a
 * QDViewHolderViewPagerColumn by id, casting each found view to its field type; unbind nulls the
 * same three fields.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.QDColumnActionBar;

public class QDViewHolderViewPagerColumn$$ViewBinder<T extends QDViewHolderViewPagerColumn> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking vp_columnArticle, qdActionBar or llColumn fails
   * binding with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_columnArticle, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_columnArticle, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    target.mQDColumnActionbar = finder.castView(view, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    view = finder.findRequiredView(source, R.id.llColumn, "field 'mLlColumn'");
    target.mLlColumn = finder.castView(view, R.id.llColumn, "field 'mLlColumn'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mQDColumnActionbar = null;
    target.mLlColumn = null;
  }
}
