/*
 * Binds SearchFragment.HeaderHolder to the search result header view. bind finds the author
 * layout, the author container and the result count text by id, and fails if any of them is
 * missing. unbind sets those three fields back to null. HeaderHolder's constructor reaches this
 * through ButterKnife.bind.
 */
package com.evvitia.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class SearchFragment$HeaderHolder$$ViewBinder<T extends SearchFragment.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_author, "field 'mAuthorLayout'");
    target.mAuthorLayout = finder.castView(view, R.id.layout_author, "field 'mAuthorLayout'");
    view = finder.findRequiredView(source, R.id.layout_author_container, "field 'mAuthorContainer'");
    target.mAuthorContainer = finder.castView(view, R.id.layout_author_container, "field 'mAuthorContainer'");
    view = finder.findRequiredView(source, R.id.textViewSerachResultCount, "field 'mResultCount'");
    target.mResultCount = finder.castView(view, R.id.textViewSerachResultCount, "field 'mResultCount'");
  }

  @Override public void unbind(T target) {
    target.mAuthorLayout = null;
    target.mAuthorContainer = null;
    target.mResultCount = null;
  }
}
