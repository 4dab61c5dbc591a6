/*
 * Wires the three views of a topic-category item to the holder's fields by view id, and clears
 * them again on unbind.
 */
package com.evvitia.ui.feed.lab.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderTopicCategory$$ViewBinder<T extends QDViewHolderTopicCategory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // and castView fails the same way when the view is not of the expected type.
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderLabLogo, "field 'mCategoryImg'");
    target.mCategoryImg = (ImageView) finder.castView(view, R.id.sdvFeedsViewHolderLabLogo, "field 'mCategoryImg'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitleTxt'");
    target.mTitleTxt = (TextView) finder.castView(view, R.id.txt_title, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.txt_descript, "field 'mDescTxt'");
    target.mDescTxt = (TextView) finder.castView(view, R.id.txt_descript, "field 'mDescTxt'");
  }

  /**
   * Nulling the fields drops the holder's references to its views.
   */
  @Override public void unbind(T target) {
    target.mCategoryImg = null;
    target.mTitleTxt = null;
    target.mDescTxt = null;
  }
}
