/*
 * Binds the six views of a QDViewHolderColumnMyRecommend item to the holder's fields and clears
 * them on unbind. Each view is looked up by id in source, cast to the field's type and stored on
 * target. The quoted field names only describe the field in the finder's error when a view is
 * missing or mistyped.
 */
package com.evvitia.ui.itemviews.columnviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.SubscribeView;

public class QDViewHolderColumnMyRecommend$$ViewBinder<T extends QDViewHolderColumnMyRecommend> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes every one of these ids mandatory, so the item layout must contain all
   * six. A missing id makes binding fail at once instead of setting a field to null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvColumnRecommandLogo, "field 'mSdvColumnRecommandLogo'");
    target.mSdvColumnRecommandLogo = finder.<ImageView>castView(view, R.id.sdvColumnRecommandLogo, "field 'mSdvColumnRecommandLogo'");
    view = finder.findRequiredView(source, R.id.ivColumnRecommandSubscription, "field 'mIvColumnRecommandSubscription'");
    target.mIvColumnRecommandSubscription = finder.<SubscribeView>castView(view, R.id.ivColumnRecommandSubscription, "field 'mIvColumnRecommandSubscription'");
    view = finder.findRequiredView(source, R.id.tvColumnRecommendTitle, "field 'mTvColumnRecommendTitle'");
    target.mTvColumnRecommendTitle = finder.<TextView>castView(view, R.id.tvColumnRecommendTitle, "field 'mTvColumnRecommendTitle'");
    view = finder.findRequiredView(source, R.id.tvColumnRecommandSubscriptionCount, "field 'mTvColumnRecommandSubscriptionCount'");
    target.mTvColumnRecommandSubscriptionCount = finder.<TextView>castView(view, R.id.tvColumnRecommandSubscriptionCount, "field 'mTvColumnRecommandSubscriptionCount'");
    view = finder.findRequiredView(source, R.id.tvColumnRecommand, "field 'mTvColumnRecommand'");
    target.mTvColumnRecommand = finder.<TextView>castView(view, R.id.tvColumnRecommand, "field 'mTvColumnRecommand'");
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    target.llColumnBg = finder.<LinearLayout>castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  /**
   * Nulls the same six fields that bind set, so the holder releases the item views. Holder code
   * that runs afterwards would find these fields null.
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
