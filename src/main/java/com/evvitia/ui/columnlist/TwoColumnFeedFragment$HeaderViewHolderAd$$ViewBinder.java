/*
 * Fills the four view fields of the ad header holder from its inflated header. bind finds each
 * required ID in the source, casts the view and assigns it, and unbind sets the same four fields
 * back to null.
 */
package com.evvitia.ui.columnlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class TwoColumnFeedFragment$HeaderViewHolderAd$$ViewBinder<T extends TwoColumnFeedFragment.HeaderViewHolderAd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an ID is missing, findRequiredView fails, and the quoted field text names the binding
    // that could not be made.
    view = finder.findRequiredView(source, R.id.img_header_logo, "field 'mSdvColumnListHeaderLogo'");
    target.mSdvColumnListHeaderLogo = finder.castView(view, R.id.img_header_logo, "field 'mSdvColumnListHeaderLogo'");
    view = finder.findRequiredView(source, R.id.img_header_logo_mask, "field 'mHeaderLogoMask'");
    target.mHeaderLogoMask = finder.castView(view, R.id.img_header_logo_mask, "field 'mHeaderLogoMask'");
    view = finder.findRequiredView(source, R.id.txt_header_title, "field 'mTvColumnListHeaderTitle'");
    target.mTvColumnListHeaderTitle = finder.castView(view, R.id.txt_header_title, "field 'mTvColumnListHeaderTitle'");
    view = finder.findRequiredView(source, R.id.txt_header_content, "field 'mTvColumnListHeaderContent'");
    target.mTvColumnListHeaderContent = finder.castView(view, R.id.txt_header_content, "field 'mTvColumnListHeaderContent'");
  }

  /**
   * Nulling every field drops the holder's references to the header views, so it no longer keeps
   * them reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.mSdvColumnListHeaderLogo = null;
    target.mHeaderLogoMask = null;
    target.mTvColumnListHeaderTitle = null;
    target.mTvColumnListHeaderContent = null;
  }
}
