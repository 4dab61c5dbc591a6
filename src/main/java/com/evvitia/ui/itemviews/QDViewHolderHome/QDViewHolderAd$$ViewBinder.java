/*
 * Binds the three image fields of an ad item holder (image, mask and ad tag) from its layout and
 * clears them on unbind. bind finds each required id in the source and stores the cast view in the
 * target.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderAd$$ViewBinder<T extends QDViewHolderAd> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderAdImage, "field 'sdvFeedsViewHolderAdImage'");
        target.sdvFeedsViewHolderAdImage = finder.castView(view, R.id.sdvFeedsViewHolderAdImage, "field 'sdvFeedsViewHolderAdImage'");
        view = finder.findRequiredView(source, R.id.sdvFeedsViewHolderAdMask, "field 'sdvFeedsViewHolderAdMask'");
        target.sdvFeedsViewHolderAdMask = finder.castView(view, R.id.sdvFeedsViewHolderAdMask, "field 'sdvFeedsViewHolderAdMask'");
        view = finder.findRequiredView(source, R.id.ivAdTagImage, "field 'ivAdTagImage'");
        target.ivAdTagImage = finder.castView(view, R.id.ivAdTagImage, "field 'ivAdTagImage'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same three fields bind set, in the same order.
        target.sdvFeedsViewHolderAdImage = null;
        target.sdvFeedsViewHolderAdMask = null;
        target.ivAdTagImage = null;
    }
}
