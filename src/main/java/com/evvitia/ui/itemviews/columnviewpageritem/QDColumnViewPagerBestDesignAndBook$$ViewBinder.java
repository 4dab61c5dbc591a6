/*
 * Attaches the seven views of the best design and book pager page to their layout ids. bind finds
 * each required view in source, casts it to the field's declared type and assigns it to the
 * target, while unbind sets the same seven fields back to null. The string in each call names the
 * field only for the message ButterKnife produces when the view is absent or has another type.
 */
package com.evvitia.ui.itemviews.columnviewpageritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.CommentOrPraiseTextView;

/**
 * T is bounded by the page class so these assignments reach its package-visible fields from the
 * same package.
 */
public class QDColumnViewPagerBestDesignAndBook$$ViewBinder<T extends com.evvitia.ui.itemviews.columnviewpageritem.QDColumnViewPagerBestDesignAndBook>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Binding stops with an error at the first id that source does not contain, leaving the later
    // fields unset.
    target.mSdvColumnBestDesignAndBookLogo = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.sdvColumnBestDesignAndBookLogo, "field 'mSdvColumnBestDesignAndBookLogo'"), R.id.sdvColumnBestDesignAndBookLogo, "field 'mSdvColumnBestDesignAndBookLogo'"));
    target.mTvColumnBestDesignAndBookTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvColumnBestDesignAndBookTitle, "field 'mTvColumnBestDesignAndBookTitle'"), R.id.tvColumnBestDesignAndBookTitle, "field 'mTvColumnBestDesignAndBookTitle'"));
    target.mTvViewHolderActionCategory = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'"), R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'"));
    target.mTvViewHolderActionComment = ((CommentOrPraiseTextView)finder.castView((View)finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'"), R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'"));
    target.mTvViewHolderActionPraise = ((CommentOrPraiseTextView)finder.castView((View)finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'"), R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'"));
    target.mTvViewHolderActionDate = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'"), R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'"));
    target.llColumnBg = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'"), R.id.llColumnBg, "field 'llColumnBg'"));
  }

  /**
   * Kept in step with bind so that no bound view stays referenced by the page after unbinding.
   */
  @Override
  public void unbind(T target)
  {
    target.mSdvColumnBestDesignAndBookLogo = null;
    target.mTvColumnBestDesignAndBookTitle = null;
    target.mTvViewHolderActionCategory = null;
    target.mTvViewHolderActionComment = null;
    target.mTvViewHolderActionPraise = null;
    target.mTvViewHolderActionDate = null;
    target.llColumnBg = null;
  }
}
