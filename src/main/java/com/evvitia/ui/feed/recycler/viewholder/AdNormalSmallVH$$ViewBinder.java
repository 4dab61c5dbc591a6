/*
 * Wires the ad image, the mask image and the ad tag icon of AdNormalSmallVH to their ids in the
 * source view. All three fields are nulled on unbind.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class AdNormalSmallVH$$ViewBinder<T extends AdNormalSmallVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the id is missing. castView fails
    // if the view isn't compatible with the ImageView field.
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderAdImage, "field 'sdvFeedsViewHolderAdImage'");
    target.sdvFeedsViewHolderAdImage = finder.castView(view, R.id.sdvFeedsViewHolderAdImage, "field 'sdvFeedsViewHolderAdImage'");
    view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderAdMask, "field 'sdvFeedsViewHolderAdMask'");
    target.sdvFeedsViewHolderAdMask = finder.castView(view, R.id.sdvFeedsViewHolderAdMask, "field 'sdvFeedsViewHolderAdMask'");
    view = finder.findRequiredView(source, R.id.ivAdTagImage, "field 'ivAdTagImage'");
    target.ivAdTagImage = finder.castView(view, R.id.ivAdTagImage, "field 'ivAdTagImage'");
  }

  /**
   * Nulling the fields drops the holder's references to the views.
   */
  @Override public void unbind(T target) {
    target.sdvFeedsViewHolderAdImage = null;
    target.sdvFeedsViewHolderAdMask = null;
    target.ivAdTagImage = null;
  }
}
