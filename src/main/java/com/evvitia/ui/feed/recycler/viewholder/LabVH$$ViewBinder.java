/*
 * Looks up each view of a lab feed item by resource id in the source, casts it to its field's type
 * and stores it in the matching field of a LabVH, then clears those fields again on unbind. The
 * action bar view also gets a click listener that forwards to the target's experimentLists. bind
 * must run before the holder's bindData reads any field.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;
import com.evvitia.ui.lab.HowManyAttendenTextView;
import com.evvitia.widget.QDColumnActionBar;

/**
 * The type bound on T lets this binder write LabVH's package-private fields directly.
 */
public class LabVH$$ViewBinder<T extends LabVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method because this one view serves both,
    // and it appears in the error when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.qdActionBar, "field 'mQDColumnActionbar' and method 'experimentLists'");
    // castView reports the field description if the found view is not a QDColumnActionBar.
    target.mQDColumnActionbar = (QDColumnActionBar) finder.castView(view, R.id.qdActionBar, "field 'mQDColumnActionbar'");
    // The debouncing listener keeps a burst of rapid taps from calling experimentLists more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.experimentLists();
      }
    });
    // Each remaining view is required in the same way, so a layout missing any of these ids fails
    // binding here, not later in bindData.
    target.mSdvFeedsViewHolderLabLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sdvFeedsViewHolderLabLogo, "field 'mSdvFeedsViewHolderLabLogo'"), R.id.sdvFeedsViewHolderLabLogo, "field 'mSdvFeedsViewHolderLabLogo'");
    target.mTvHowManyAttendedNumber = (HowManyAttendenTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'"), R.id.tvHowManyAttendedNumber, "field 'mTvHowManyAttendedNumber'");
    target.mIvHowManyAttendedNew = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'"), R.id.ivHowManyAttendedNew, "field 'mIvHowManyAttendedNew'");
    target.mSdvFeedsViewHolderLabCategory = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sdvFeedsViewHolderLabCategory, "field 'mSdvFeedsViewHolderLabCategory'"), R.id.sdvFeedsViewHolderLabCategory, "field 'mSdvFeedsViewHolderLabCategory'");
    target.mTvViewHolderLabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderLabTitle, "field 'mTvViewHolderLabTitle'"), R.id.tvViewHolderLabTitle, "field 'mTvViewHolderLabTitle'");
    target.mTvFeedsStyleLabContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvFeedsStyleLabContent, "field 'mTvFeedsStyleLabContent'"), R.id.tvFeedsStyleLabContent, "field 'mTvFeedsStyleLabContent'");
    target.mrlLab = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlLab, "field 'mrlLab'"), R.id.rlLab, "field 'mrlLab'");
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on the action bar view.
   */
  @Override public void unbind(T target) {
    target.mQDColumnActionbar = null;
    target.mSdvFeedsViewHolderLabLogo = null;
    target.mTvHowManyAttendedNumber = null;
    target.mIvHowManyAttendedNew = null;
    target.mSdvFeedsViewHolderLabCategory = null;
    target.mTvViewHolderLabTitle = null;
    target.mTvFeedsStyleLabContent = null;
    target.mrlLab = null;
  }
}
