/*
 * Wires the six views of a topic article item, including the attendance counter view, to the
 * holder's fields by view id, and clears them on unbind.
 */
package com.evvitia.ui.feed.lab.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.lab.HowManyAttendenTextView;

public class QDViewHolderTopicDetail$$ViewBinder<T extends QDViewHolderTopicDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if its id is missing from the item layout,
    // and castView fails the same way on a wrong view type. The layout must therefore contain all
    // six ids with matching view types.
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderLabLogo, "field 'mSdvFeedsViewHolderLabLogo'");
    target.mSdvFeedsViewHolderLabLogo = (ImageView) finder.castView(view, R.id.sdvFeedsViewHolderLabLogo, "field 'mSdvFeedsViewHolderLabLogo'");
    view = finder.findRequiredView(source, R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'");
    target.mTvHowManyAttendedNumber = (HowManyAttendenTextView) finder.castView(view, R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'");
    view = finder.findRequiredView(source, R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'");
    target.mIvHowManyAttendedNew = (ImageView) finder.castView(view, R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'");
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderLabCategory, "field 'mSdvFeedsViewHolderLabCategory'");
    target.mSdvFeedsViewHolderLabCategory = (ImageView) finder.castView(view, R.id.sdvFeedsViewHolderLabCategory, "field 'mSdvFeedsViewHolderLabCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderLabTitle, "field 'mTvViewHolderLabTitle'");
    target.mTvViewHolderLabTitle = (TextView) finder.castView(view, R.id.tvViewHolderLabTitle, "field 'mTvViewHolderLabTitle'");
    view = finder.findRequiredView(source, R.id.tvFeedsStyleLabContent, "field 'mTvFeedsStyleLabContent'");
    target.mTvFeedsStyleLabContent = (TextView) finder.castView(view, R.id.tvFeedsStyleLabContent, "field 'mTvFeedsStyleLabContent'");
  }

  /**
   * Nulling every field lets the views be released while the holder object lives on.
   */
  @Override public void unbind(T target) {
    target.mSdvFeedsViewHolderLabLogo = null;
    target.mTvHowManyAttendedNumber = null;
    target.mIvHowManyAttendedNew = null;
    target.mSdvFeedsViewHolderLabCategory = null;
    target.mTvViewHolderLabTitle = null;
    target.mTvFeedsStyleLabContent = null;
  }
}
