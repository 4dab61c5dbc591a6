/*
 * Puts the seven views of the small article card onto the fields of a
 * QDColumnViewPagerNormalSmall, and detaches them again. bind resolves each id in source through
 * the ButterKnife finder. It casts the comment and praise counters to CommentOrPraiseTextView and
 * the other views to platform widget types. unbind nulls the same seven fields.
 */
package com.evvitia.ui.ItemViews.QDColumnViewPagerItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;

public class QDColumnViewPagerNormalSmall$$ViewBinder<T extends QDColumnViewPagerNormalSmall> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the quoted field if the id is missing from the
        // layout, and castView fails the same way on a type mismatch, so every field is non-null
        // once bind returns.
        view = finder.findRequiredView(source, R.id.sdvColumnNormalSmallLogo, "field 'mSdvColumnNormalSmallLogo'");
        target.mSdvColumnNormalSmallLogo = (ImageView) finder.castView(view, R.id.sdvColumnNormalSmallLogo, "field 'mSdvColumnNormalSmallLogo'");
        view = finder.findRequiredView(source, R.id.tvColumnNormalSmallTitle, "field 'mTvColumnNormalSmallTitle'");
        target.mTvColumnNormalSmallTitle = (TextView) finder.castView(view, R.id.tvColumnNormalSmallTitle, "field 'mTvColumnNormalSmallTitle'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        target.mTvViewHolderActionCategory = (TextView) finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        // This view must be a CommentOrPraiseTextView in the layout, because the item calls its
        // count and icon methods on it.
        target.mTvViewHolderActionComment = (CommentOrPraiseTextView) finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        target.mTvViewHolderActionPraise = (CommentOrPraiseTextView) finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        target.mTvViewHolderActionDate = (TextView) finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
        target.llColumnBg = (LinearLayout) finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
    }

    @Override
    public void unbind(T target) {
        // After these assignments, buildDatas, onNightModeChange and change would all meet null
        // fields, so unbind belongs after the item stops being used.
        target.mSdvColumnNormalSmallLogo = null;
        target.mTvColumnNormalSmallTitle = null;
        target.mTvViewHolderActionCategory = null;
        target.mTvViewHolderActionComment = null;
        target.mTvViewHolderActionPraise = null;
        target.mTvViewHolderActionDate = null;
        target.llColumnBg = null;
    }
}
