/*
 * Looks up each view that PullDownAdImageView needs by its layout id in the given source, casts it
 * to the field's type and stores it on the target. unbind sets the same five fields back to null.
 * bind must run before the target touches any of these fields.
 */
package com.evvitia.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.jsnative.QDWebView;
import com.evvitia.ui.R;
import com.evvitia.ui.webpage.WebToolbarView;

public class PullDownAdImageView$$ViewBinder<T extends PullDownAdImageView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that quotes the field description when the id is absent
    // from source. A layout missing any of these ids therefore stops binding at that view instead
    // of leaving the field null.
    view = finder.findRequiredView(source, R.id.img_content, "field 'mAdImg'");
    target.mAdImg = finder.castView(view, R.id.img_content, "field 'mAdImg'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mIconImg'");
    target.mIconImg = finder.castView(view, R.id.img_icon, "field 'mIconImg'");
    view = finder.findRequiredView(source, R.id.webview_ad, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview_ad, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.webview_toolbar, "field 'mToolbarView'");
    target.mToolbarView = finder.castView(view, R.id.webview_toolbar, "field 'mToolbarView'");
    view = finder.findRequiredView(source, R.id.layout_mask_img, "field 'mMaskImgLayout'");
    target.mMaskImgLayout = finder.castView(view, R.id.layout_mask_img, "field 'mMaskImgLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mAdImg = null;
    target.mIconImg = null;
    target.mWebView = null;
    target.mToolbarView = null;
    target.mMaskImgLayout = null;
  }
}
