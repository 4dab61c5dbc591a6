/*
 * Looks up four views in the source by resource id and stores them in the activity's bound fields.
 * The web view, title bar and back icon are cast to their field types. unbind clears the same four
 * fields so the activity stops holding those views.
 */
package com.evvitia.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.JSNative.WebView.ArticleWebView;
import com.evvitia.ui.views.TitleBar;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.articleWebview, "field 'mArticleWebView'");
    target.mArticleWebView = finder.castView(view, R.id.articleWebview, "field 'mArticleWebView'");
    view = finder.findRequiredView(source, R.id.includeArticleBottomTools, "field 'mIncludeArticleBottomTools'");
    // The bottom tools container is stored as a plain View, so no cast step is needed.
    target.mIncludeArticleBottomTools = view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.ivArticleBottomToolsBack, "field 'mIvArticleBottomToolsBack'");
    target.mIvArticleBottomToolsBack = finder.castView(view, R.id.ivArticleBottomToolsBack, "field 'mIvArticleBottomToolsBack'");
  }

  @Override public void unbind(T target) {
    target.mArticleWebView = null;
    target.mIncludeArticleBottomTools = null;
    target.mTitleBar = null;
    target.mIvArticleBottomToolsBack = null;
  }
}
