/*
 * Fills the six view fields of a QDColumnViewPagerMyRecommend from its inflated layout, and clears
 * them again. bind looks up each id through the ButterKnife Finder as a required view and casts it
 * to the field's declared type. unbind nulls the same six fields so the item stops holding its
 * views.
 */
package com.evvitia.ui.itemviews.columnviewpageritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.SubscribeView;

public class QDColumnViewPagerMyRecommend$$ViewBinder<T extends QDColumnViewPagerMyRecommend> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes the id twice plus a field label. findRequiredView reports the label
        // when the id is absent from the layout, and castView reports it when the view found is
        // not of the cast type.
        target.mSdvColumnRecommandLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sdvColumnRecommandLogo, "field 'mSdvColumnRecommandLogo'"), R.id.sdvColumnRecommandLogo, "field 'mSdvColumnRecommandLogo'");
        target.mIvColumnRecommandSubscription = (SubscribeView) finder.castView((View) finder.findRequiredView(source, R.id.ivColumnRecommandSubscription, "field 'mIvColumnRecommandSubscription'"), R.id.ivColumnRecommandSubscription, "field 'mIvColumnRecommandSubscription'");
        target.mTvColumnRecommendTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvColumnRecommendTitle, "field 'mTvColumnRecommendTitle'"), R.id.tvColumnRecommendTitle, "field 'mTvColumnRecommendTitle'");
        target.mTvColumnRecommandSubscriptionCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvColumnRecommandSubscriptionCount, "field 'mTvColumnRecommandSubscriptionCount'"), R.id.tvColumnRecommandSubscriptionCount, "field 'mTvColumnRecommandSubscriptionCount'");
        target.mTvColumnRecommand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvColumnRecommand, "field 'mTvColumnRecommand'"), R.id.tvColumnRecommand, "field 'mTvColumnRecommand'");
        // llColumnBg is the container that the item later registers as its click target.
        target.llColumnBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'"), R.id.llColumnBg, "field 'llColumnBg'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set. Any field added to bind needs a matching null
        // here, or the item keeps a reference to that view.
        target.mSdvColumnRecommandLogo = null;
        target.mIvColumnRecommandSubscription = null;
        target.mTvColumnRecommendTitle = null;
        target.mTvColumnRecommandSubscriptionCount = null;
        target.mTvColumnRecommand = null;
        target.llColumnBg = null;
    }
}
