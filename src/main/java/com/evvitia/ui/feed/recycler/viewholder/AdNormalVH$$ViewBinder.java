/*
 * Attaches AdNormalVH's three image fields, for the ad image, its mask and the ad tag icon, to the
 * views with matching ids in the item view. bind fails if any of these views is missing. unbind
 * clears all three so the holder no longer points at the views.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class AdNormalVH$$ViewBinder<T extends AdNormalVH> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.sdvFeedsViewHolderAdImage, "field 'sdvFeedsViewHolderAdImage'");
        target.sdvFeedsViewHolderAdImage = (ImageView) finder.castView(view, R.id.sdvFeedsViewHolderAdImage, "field 'sdvFeedsViewHolderAdImage'");
        view = (View) finder.findRequiredView(source, R.id.sdvFeedsViewHolderAdMask, "field 'sdvFeedsViewHolderAdMask'");
        target.sdvFeedsViewHolderAdMask = (ImageView) finder.castView(view, R.id.sdvFeedsViewHolderAdMask, "field 'sdvFeedsViewHolderAdMask'");
        view = (View) finder.findRequiredView(source, R.id.ivAdTagImage, "field 'ivAdTagImage'");
        target.ivAdTagImage = (ImageView) finder.castView(view, R.id.ivAdTagImage, "field 'ivAdTagImage'");
    }

    /**
     * Nulls the same three fields that bind filled.
     */
    @Override
    public void unbind(T target) {
        target.sdvFeedsViewHolderAdImage = null;
        target.sdvFeedsViewHolderAdMask = null;
        target.ivAdTagImage = null;
    }
}
