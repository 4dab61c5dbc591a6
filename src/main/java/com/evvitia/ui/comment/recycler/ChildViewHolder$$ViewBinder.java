/*
 * Connects the view fields of ChildViewHolder to views in its inflated layout, and clears them
 * again. bind looks up each id in source and casts the view to the field's type. unbind sets the
 * same five fields back to null so the holder no longer references the views.
 */
package com.evvitia.ui.comment.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ChildViewHolder$$ViewBinder<T extends ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the quoted field description if the id is absent, so any layout
    // bound to this holder must contain all five ids.
    target.textViewArticleChildCommentsContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewArticleCommentsContent, "field 'textViewArticleChildCommentsContent'"), R.id.textViewArticleCommentsContent, "field 'textViewArticleChildCommentsContent'");
    target.textViewArticleChildCommentsDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewArticleCommentsDate, "field 'textViewArticleChildCommentsDate'"), R.id.textViewArticleCommentsDate, "field 'textViewArticleChildCommentsDate'");
    target.textViewArticleChildCommentsLike = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewArticleCommentsLike, "field 'textViewArticleChildCommentsLike'"), R.id.textViewArticleCommentsLike, "field 'textViewArticleChildCommentsLike'");
    // The title field is bound to the author id, so the name shown as the title lives in that
    // view.
    target.textViewArticleChildCommentsTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewArticleCommentsAuthor, "field 'textViewArticleChildCommentsTitle'"), R.id.textViewArticleCommentsAuthor, "field 'textViewArticleChildCommentsTitle'");
    // The head field is cast to ImageView, so a layout that puts another view type at this id
    // fails at the cast.
    target.cubeImageViewArticleChildCommentsHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cubeImageViewArticleCommentsHead, "field 'cubeImageViewArticleChildCommentsHead'"), R.id.cubeImageViewArticleCommentsHead, "field 'cubeImageViewArticleChildCommentsHead'");
  }

  @Override public void unbind(T target) {
    target.textViewArticleChildCommentsContent = null;
    target.textViewArticleChildCommentsDate = null;
    target.textViewArticleChildCommentsLike = null;
    target.textViewArticleChildCommentsTitle = null;
    target.cubeImageViewArticleChildCommentsHead = null;
  }
}
