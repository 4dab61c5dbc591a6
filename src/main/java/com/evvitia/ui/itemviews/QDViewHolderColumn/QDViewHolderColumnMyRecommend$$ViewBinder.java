/*
 * Binds the six view fields of the recommended-column card holder to views found by id under a
 * root, and later clears them. Each id is looked up with findRequiredView, which fails with the
 * quoted field name if it is missing. castView then converts the result to the field's type. The
 * fields are bound in a different order from their declaration in the holder. This does not
 * matter, because each assignment is independent.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.SubscribeView;

public class QDViewHolderColumnMyRecommend$$ViewBinder<T extends QDViewHolderColumnMyRecommend> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvColumnRecommandLogo, "field 'mSdvColumnRecommandLogo'");
    target.mSdvColumnRecommandLogo = finder.castView(view, R.id.sdvColumnRecommandLogo, "field 'mSdvColumnRecommandLogo'");
    // The subscription field is a SubscribeView in the holder, so the cast yields that custom
    // view.
    view = finder.findRequiredView(source, R.id.ivColumnRecommandSubscription, "field 'mIvColumnRecommandSubscription'");
    target.mIvColumnRecommandSubscription = finder.castView(view, R.id.ivColumnRecommandSubscription, "field 'mIvColumnRecommandSubscription'");
    view = finder.findRequiredView(source, R.id.tvColumnRecommendTitle, "field 'mTvColumnRecommendTitle'");
    target.mTvColumnRecommendTitle = finder.castView(view, R.id.tvColumnRecommendTitle, "field 'mTvColumnRecommendTitle'");
    view = finder.findRequiredView(source, R.id.tvColumnRecommandSubscriptionCount, "field 'mTvColumnRecommandSubscriptionCount'");
    target.mTvColumnRecommandSubscriptionCount = finder.castView(view, R.id.tvColumnRecommandSubscriptionCount, "field 'mTvColumnRecommandSubscriptionCount'");
    view = finder.findRequiredView(source, R.id.tvColumnRecommand, "field 'mTvColumnRecommand'");
    target.mTvColumnRecommand = finder.castView(view, R.id.tvColumnRecommand, "field 'mTvColumnRecommand'");
    // llColumnBg is the card's only click target.
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    target.llColumnBg = finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  /**
   * Resets every field set in bind back to null.
   */
  @Override public void unbind(T target) {
    target.mSdvColumnRecommandLogo = null;
    target.mIvColumnRecommandSubscription = null;
    target.mTvColumnRecommendTitle = null;
    target.mTvColumnRecommandSubscriptionCount = null;
    target.mTvColumnRecommand = null;
    target.llColumnBg = null;
  }
}
