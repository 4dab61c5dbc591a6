/*
 * Connects each view field of the praise message row holder to its view in the row layout, and
 * releases them again. bind looks up each id in source through the finder and stores the view on
 * the target. unbind nulls the same seven fields, so the holder stops holding the row's views.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * The type bound T lets this binder fill the praise holder or any subclass, since it only touches
 * the fields that class declares.
 */
public class QDMyMessagePraiseViewHolder$$ViewBinder<T extends com.evvitia.ui.itemviews.mymessageviewholder.QDMyMessagePraiseViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted last argument of each lookup names the field in the error ButterKnife raises when a
   * required id is missing from source. A layout that lacks any of these seven ids therefore fails
   * here, not later in buildDatas.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvMySendCommendtsLikeItemLogo, "field 'mSdvMySendCommendtsLikeItemLogo'");
    target.mSdvMySendCommendtsLikeItemLogo = finder.castView(view, R.id.sdvMySendCommendtsLikeItemLogo, "field 'mSdvMySendCommendtsLikeItemLogo'");
    view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemTitle, "field 'mTvMySendCommendtsLikeItemTitle'");
    target.mTvMySendCommendtsLikeItemTitle = finder.castView(view, R.id.tvMySendCommendtsLikeItemTitle, "field 'mTvMySendCommendtsLikeItemTitle'");
    view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemReplay, "field 'mTvMySendCommendtsLikeItemReplay'");
    target.mTvMySendCommendtsLikeItemReplay = finder.castView(view, R.id.tvMySendCommendtsLikeItemReplay, "field 'mTvMySendCommendtsLikeItemReplay'");
    view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemDate, "field 'mTvMySendCommendtsLikeItemDate'");
    target.mTvMySendCommendtsLikeItemDate = finder.castView(view, R.id.tvMySendCommendtsLikeItemDate, "field 'mTvMySendCommendtsLikeItemDate'");
    view = finder.findRequiredView(source, R.id.textViewMyDynaTargetContent, "field 'mTextViewMyDynaTargetContent'");
    target.mTextViewMyDynaTargetContent = finder.castView(view, R.id.textViewMyDynaTargetContent, "field 'mTextViewMyDynaTargetContent'");
    // The divider field is declared as a plain View, so it is stored without the castView step the
    // other fields go through.
    view = finder.findRequiredView(source, R.id.dividerMySendCommendtsLikeItem, "field 'mDividerMySendCommendtsLikeItem'");
    target.mDividerMySendCommendtsLikeItem = view;
    view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemContent, "field 'mTvMySendCommendtsLikeItemContent'");
    target.mTvMySendCommendtsLikeItemContent = finder.castView(view, R.id.tvMySendCommendtsLikeItemContent, "field 'mTvMySendCommendtsLikeItemContent'");
  }

  @Override public void unbind(T target) {
    target.mSdvMySendCommendtsLikeItemLogo = null;
    target.mTvMySendCommendtsLikeItemTitle = null;
    target.mTvMySendCommendtsLikeItemReplay = null;
    target.mTvMySendCommendtsLikeItemDate = null;
    target.mTextViewMyDynaTargetContent = null;
    target.mDividerMySendCommendtsLikeItem = null;
    target.mTvMySendCommendtsLikeItemContent = null;
  }
}
