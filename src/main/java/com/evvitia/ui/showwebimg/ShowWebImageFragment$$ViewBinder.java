/*
 * Binds the fragment's six view fields and releases them again. bind looks each view up by its id
 * in the source and casts it to the field's type, and unbind sets every field back to null.
 */
package com.evvitia.ui.showwebimg;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ShowWebImageFragment$$ViewBinder<T extends ShowWebImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so every id here must exist in the fragment's
    // layout; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.txt_count, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.txt_count, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.pager_fix, "field 'mPagerFix'");
    target.mPagerFix = finder.castView(view, R.id.pager_fix, "field 'mPagerFix'");
    view = finder.findRequiredView(source, R.id.txt_descript, "field 'mDescTxt'");
    target.mDescTxt = finder.castView(view, R.id.txt_descript, "field 'mDescTxt'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'mBackImg'");
    target.mBackImg = finder.castView(view, R.id.img_back, "field 'mBackImg'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'mShareImg'");
    target.mShareImg = finder.castView(view, R.id.img_share, "field 'mShareImg'");
    view = finder.findRequiredView(source, R.id.layout_tool, "field 'mToolLayout'");
    target.mToolLayout = finder.castView(view, R.id.layout_tool, "field 'mToolLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mPagerFix = null;
    target.mDescTxt = null;
    target.mBackImg = null;
    target.mShareImg = null;
    target.mToolLayout = null;
  }
}
