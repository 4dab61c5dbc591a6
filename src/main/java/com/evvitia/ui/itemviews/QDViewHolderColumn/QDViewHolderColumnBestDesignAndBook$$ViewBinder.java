/*
 * Binds the views of the best-design-and-book column holder onto the fields of
 * QDViewHolderColumnBestDesignAndBook, and clears them again. bind resolves seven required ids in
 * the source and casts each one to its field type. unbind nulls the same seven fields, so both
 * lists must change together.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;

public class QDViewHolderColumnBestDesignAndBook$$ViewBinder<T extends QDViewHolderColumnBestDesignAndBook> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the holder's itemView, passed by ButterKnife.bind in the constructor. In my-sub mode
   * that view is the wrapper layout, and the lookups still succeed because findViewById searches
   * its children.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvColumnBestDesignAndBookLogo, "field 'mSdvColumnBestDesignAndBookLogo'");
    target.mSdvColumnBestDesignAndBookLogo = finder.<ImageView>castView(view, R.id.sdvColumnBestDesignAndBookLogo, "field 'mSdvColumnBestDesignAndBookLogo'");
    view = finder.findRequiredView(source, R.id.tvColumnBestDesignAndBookTitle, "field 'mTvColumnBestDesignAndBookTitle'");
    target.mTvColumnBestDesignAndBookTitle = finder.<TextView>castView(view, R.id.tvColumnBestDesignAndBookTitle, "field 'mTvColumnBestDesignAndBookTitle'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    target.mTvViewHolderActionCategory = finder.<TextView>castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    target.mTvViewHolderActionComment = finder.<CommentOrPraiseTextView>castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    target.mTvViewHolderActionPraise = finder.<CommentOrPraiseTextView>castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
    view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    target.mTvViewHolderActionDate = finder.<TextView>castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
    // A missing id, or a view of the wrong class, makes binding fail with an error naming the
    // quoted field.
    view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
    target.llColumnBg = finder.<LinearLayout>castView(view, R.id.llColumnBg, "field 'llColumnBg'");
  }

  /**
   * Once the fields are null, buildDatas, onClick and change must not run on this holder.
   */
  @Override public void unbind(T target) {
    target.mSdvColumnBestDesignAndBookLogo = null;
    target.mTvColumnBestDesignAndBookTitle = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.llColumnBg = null;
  }
}
