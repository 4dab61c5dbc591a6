/*
 * Binds the seven views of a comment row to the holder's fields by id, casting the typed ones. It
 * also puts a debounced click listener on the reply view that calls replyToComment. unbind sets
 * every bound field back to null.
 */
package com.evvitia.ui.mymessage.viewHolder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

/**
 * @hide
 */
public class CommentVH$$ViewBinder<T extends com.evvitia.ui.mymessage.viewHolder.CommentVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, so a layout missing any of these ids fails during
    // binding rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.sdvMySendCommendtsLikeItemLogo, "field 'mSdvMySendCommendtsLikeItemLogo'");
    target.mSdvMySendCommendtsLikeItemLogo = finder.castView(view, R.id.sdvMySendCommendtsLikeItemLogo, "field 'mSdvMySendCommendtsLikeItemLogo'");
    view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemTitle, "field 'mTvMySendCommendtsLikeItemTitle'");
    target.mTvMySendCommendtsLikeItemTitle = finder.castView(view, R.id.tvMySendCommendtsLikeItemTitle, "field 'mTvMySendCommendtsLikeItemTitle'");
    view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemReplay, "field 'mTvMySendCommendtsLikeItemReplay' and method 'a'");
    target.mTvMySendCommendtsLikeItemReplay = finder.castView(view, R.id.tvMySendCommendtsLikeItemReplay, "field 'mTvMySendCommendtsLikeItemReplay'");
    // The debounced listener drops repeated taps that come in quick succession, so a double tap
    // does not start two replies.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View clickedView) {
          target.replyToComment();
        }
      });
    view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemDate, "field 'mTvMySendCommendtsLikeItemDate'");
    target.mTvMySendCommendtsLikeItemDate = finder.castView(view, R.id.tvMySendCommendtsLikeItemDate, "field 'mTvMySendCommendtsLikeItemDate'");
    view = finder.findRequiredView(source, R.id.textViewMyDynaTargetContent, "field 'mTextViewMyDynaTargetContent'");
    target.mTextViewMyDynaTargetContent = finder.castView(view, R.id.textViewMyDynaTargetContent, "field 'mTextViewMyDynaTargetContent'");
    view = finder.findRequiredView(source, R.id.dividerMySendCommendtsLikeItem, "field 'mDividerMySendCommendtsLikeItem'");
    // The divider is kept as a plain View, so it needs no cast.
    target.mDividerMySendCommendtsLikeItem = view;
    view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemContent, "field 'mTvMySendCommendtsLikeItemContent'");
    target.mTvMySendCommendtsLikeItemContent = finder.castView(view, R.id.tvMySendCommendtsLikeItemContent, "field 'mTvMySendCommendtsLikeItemContent'");
  }

  @Override
  public void unbind(T target) {
    // All seven fields are cleared, the same ones that bind sets, so no view reference stays on
    // the holder.
    target.mSdvMySendCommendtsLikeItemLogo = null;
    target.mTvMySendCommendtsLikeItemTitle = null;
    target.mTvMySendCommendtsLikeItemReplay = null;
    target.mTvMySendCommendtsLikeItemDate = null;
    target.mTextViewMyDynaTargetContent = null;
    target.mDividerMySendCommendtsLikeItem = null;
    target.mTvMySendCommendtsLikeItemContent = null;
  }
}
