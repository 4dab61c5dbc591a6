/*
 * Puts the six views of the recommended-column card onto the matching fields of a
 * QDColumnViewPagerMyRecommend, and clears them again. bind looks up each id in source through the
 * ButterKnife finder and casts it to the field's type. unbind sets the same six fields to null.
 */
package com.evvitia.ui.ItemViews.QDColumnViewPagerItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.SubscribeView;

public class QDColumnViewPagerMyRecommend$$ViewBinder<T extends QDColumnViewPagerMyRecommend> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the field text if the layout lacks this id,
        // and castView does the same if the view is not an ImageView, so a layout change shows up
        // here rather than as a later null field.
        view = finder.findRequiredView(source, R.id.sdvColumnRecommandLogo, "field 'mSdvColumnRecommandLogo'");
        target.mSdvColumnRecommandLogo = (ImageView) finder.castView(view, R.id.sdvColumnRecommandLogo, "field 'mSdvColumnRecommandLogo'");
        view = finder.findRequiredView(source, R.id.ivColumnRecommandSubscription, "field 'mIvColumnRecommandSubscription'");
        target.mIvColumnRecommandSubscription = (SubscribeView) finder.castView(view, R.id.ivColumnRecommandSubscription, "field 'mIvColumnRecommandSubscription'");
        view = finder.findRequiredView(source, R.id.tvColumnRecommendTitle, "field 'mTvColumnRecommendTitle'");
        target.mTvColumnRecommendTitle = (TextView) finder.castView(view, R.id.tvColumnRecommendTitle, "field 'mTvColumnRecommendTitle'");
        view = finder.findRequiredView(source, R.id.tvColumnRecommandSubscriptionCount, "field 'mTvColumnRecommandSubscriptionCount'");
        target.mTvColumnRecommandSubscriptionCount = (TextView) finder.castView(view, R.id.tvColumnRecommandSubscriptionCount, "field 'mTvColumnRecommandSubscriptionCount'");
        view = finder.findRequiredView(source, R.id.tvColumnRecommand, "field 'mTvColumnRecommand'");
        target.mTvColumnRecommand = (TextView) finder.castView(view, R.id.tvColumnRecommand, "field 'mTvColumnRecommand'");
        view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
        target.llColumnBg = (LinearLayout) finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
    }

    @Override
    public void unbind(T target) {
        // After these assignments the item no longer holds its views, and any later buildDatas or
        // onNightModeChange call would reach null fields.
        target.mSdvColumnRecommandLogo = null;
        target.mIvColumnRecommandSubscription = null;
        target.mTvColumnRecommendTitle = null;
        target.mTvColumnRecommandSubscriptionCount = null;
        target.mTvColumnRecommand = null;
        target.llColumnBg = null;
    }
}
