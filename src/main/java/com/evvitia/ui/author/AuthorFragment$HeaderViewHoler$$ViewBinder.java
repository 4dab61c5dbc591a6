/*
 * Wires the eight views of AuthorFragment's header holder to its fields. Each one is looked up by
 * id in the inflated header layout, and binding fails if any is absent. The mask and bottom views
 * are stored as plain View without a cast, while the rest are cast to their field types. unbind
 * clears the same eight fields.
 */
package com.evvitia.ui.author;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class AuthorFragment$HeaderViewHoler$$ViewBinder<T extends com.evvitia.ui.author.AuthorFragment.HeaderViewHoler> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent of the others. The description string names the field in the
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.author_bg, "field 'mAuthorBg'");
    target.mAuthorBg = finder.castView(view, R.id.author_bg, "field 'mAuthorBg'");
    view = finder.findRequiredView(source, R.id.mask_author_bg, "field 'mAuthorMask'");
    // No cast is needed because the field is declared as View.
    target.mAuthorMask = view;
    view = finder.findRequiredView(source, R.id.article_avatar, "field 'mAuthorAvatar'");
    target.mAuthorAvatar = finder.castView(view, R.id.article_avatar, "field 'mAuthorAvatar'");
    view = finder.findRequiredView(source, R.id.article_name, "field 'mAuthorName'");
    target.mAuthorName = finder.castView(view, R.id.article_name, "field 'mAuthorName'");
    view = finder.findRequiredView(source, R.id.txt_author_desc, "field 'mAuthorDesc'");
    target.mAuthorDesc = finder.castView(view, R.id.txt_author_desc, "field 'mAuthorDesc'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'mBottomView'");
    target.mBottomView = view;
    view = finder.findRequiredView(source, R.id.horizon_pager, "field 'mHorizonPager'");
    target.mHorizonPager = finder.castView(view, R.id.horizon_pager, "field 'mHorizonPager'");
    view = finder.findRequiredView(source, R.id.layout_viewpager_container, "field 'mPagerContainer'");
    target.mPagerContainer = finder.castView(view, R.id.layout_viewpager_container, "field 'mPagerContainer'");
  }

  /**
   * Clears all eight fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.mAuthorBg = null;
    target.mAuthorMask = null;
    target.mAuthorAvatar = null;
    target.mAuthorName = null;
    target.mAuthorDesc = null;
    target.mBottomView = null;
    target.mHorizonPager = null;
    target.mPagerContainer = null;
  }
}
