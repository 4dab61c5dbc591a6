/*
 * bind finds the web view and title bar by id in the source view and assigns them to the
 * fragment's two annotated fields; findRequiredView fails when either is absent. unbind clears
 * both fields so the fragment drops its view references.
 */
package com.evvitia.ui.article;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.jsnative.webview.ArticleWebView;
import com.evvitia.ui.R;
import com.evvitia.ui.navbar.NavBarView;

public class ArticleDetailFragment$$ViewBinder<T extends ArticleDetailFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.articleWebview, "field 'mArticleWebView'");
    target.mArticleWebView = finder.castView(view, R.id.articleWebview, "field 'mArticleWebView'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
  }

  @Override public void unbind(T target) {
    target.mArticleWebView = null;
    target.mTitleBar = null;
  }
}
