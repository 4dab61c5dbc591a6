/*
 * Binds the seven views of a QDViewHolderColumnNormalSmall item to the holder's fields and nulls
 * them on unbind. For each id, the finder requires the view in source and casts it to the field's
 * type before it is stored on target. The quoted field name is the description the finder reports
 * if the lookup or the cast fails.
 */
package com.evvitia.ui.itemviews.columnviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.CommentOrPraiseTextView;

public class QDViewHolderColumnNormalSmall$$ViewBinder<T extends QDViewHolderColumnNormalSmall> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in field order and each one throws as soon as an id is absent or has the wrong
   * view class. Binding therefore either sets all seven fields or stops at the first bad one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvColumnNormalSmallLogo, "field 'mSdvColumnNormalSmallLogo'");
    target.mSdvColumnNormalSmallLogo = finder.<ImageView>castView(view, R.id.sdvColumnNormalSmallLogo, "field 'mSdvColumnNormalSmallLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnNormalSmallTitle, "field 'mTvColumnNormalSmallTitle'");
    target.mTvColumnNormalSmallTitle = finder.<TextView>castView(view, R.id.tvColumnNormalSmallTitle, "field 'mTvColumnNormalSmallTitle'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = finder.<TextView>castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.<CommentOrPraiseTextView>castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.<CommentOrPraiseTextView>castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.<TextView>castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    target.llColumnBg = finder.<LinearLayout>castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  /**
   * Resets each field that bind filled so the holder holds no view references. Callers must not
   * use the holder's views after this until it is bound again.
   */
  @Override public void unbind(T target) {
    target.mSdvColumnNormalSmallLogo = null;
    target.mTvColumnNormalSmallTitle = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.llColumnBg = null;
  }
}
