/*
 * Connects ToolBarFragment's view fields to their views in the inflated layout, and disconnects
 * them again. bind looks up each id in source with findRequiredView, which in ButterKnife throws
 * when the id is absent, using the quoted field description in the message. castView converts the
 * result to the field's declared type for typed fields, and plain View fields are assigned
 * directly. unbind nulls the same twelve fields, so the fragment no longer references its views.
 */
package com.evvitia.ui.toolbar;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ToolBarFragment$$ViewBinder<T extends ToolBarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup only names the target field for error reporting. Each
   * lookup reuses the local view before it is stored.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivArticleBottomToolsBack, "field 'mIvArticleBottomToolsBack'");
    target.mIvArticleBottomToolsBack = finder.castView(view, R.id.ivArticleBottomToolsBack, "field 'mIvArticleBottomToolsBack'");
    view = finder.findRequiredView(source, R.id.includeArticleBottomShareTools, "field 'mIncludeArticleBottomShareTools'");
    target.mIncludeArticleBottomShareTools = view;
    view = finder.findRequiredView(source, R.id.rvArticleBottomShareToolsComment, "field 'mRvArticleBottomShareToolsComment'");
    target.mRvArticleBottomShareToolsComment = view;
    view = finder.findRequiredView(source, R.id.ivArticleBottomToolsComment, "field 'mIvArticleBottomToolsComment'");
    target.mIvArticleBottomToolsComment = finder.castView(view, R.id.ivArticleBottomToolsComment, "field 'mIvArticleBottomToolsComment'");
    view = finder.findRequiredView(source, R.id.tvArticleBottomToolsCommentNum, "field 'mTvArticleBottomToolsCommentNum'");
    target.mTvArticleBottomToolsCommentNum = finder.castView(view, R.id.tvArticleBottomToolsCommentNum, "field 'mTvArticleBottomToolsCommentNum'");
    view = finder.findRequiredView(source, R.id.rvArticleBottomShareToolsPraise, "field 'mRvArticleBottomShareToolsPraise'");
    target.mRvArticleBottomShareToolsPraise = view;
    view = finder.findRequiredView(source, R.id.tvArticleBottomToolsPraiseNum, "field 'mTvArticleBottomToolsPraiseNum'");
    target.mTvArticleBottomToolsPraiseNum = finder.castView(view, R.id.tvArticleBottomToolsPraiseNum, "field 'mTvArticleBottomToolsPraiseNum'");
    view = finder.findRequiredView(source, R.id.ivArticleBottomToolsPraise, "field 'mIvArticleBottomToolsPraise'");
    target.mIvArticleBottomToolsPraise = finder.castView(view, R.id.ivArticleBottomToolsPraise, "field 'mIvArticleBottomToolsPraise'");
    // The id substitutePraise fills mAnimationPraise, the overlay image that plays the praise
    // animation. The id and the field name do not match.
    view = finder.findRequiredView(source, R.id.substitutePraise, "field 'mAnimationPraise'");
    target.mAnimationPraise = finder.castView(view, R.id.substitutePraise, "field 'mAnimationPraise'");
    view = finder.findRequiredView(source, R.id.ivArticleBottomToolsLabMobSay, "field 'mIvArticleBottomToolsLabMobSay'");
    target.mIvArticleBottomToolsLabMobSay = finder.castView(view, R.id.ivArticleBottomToolsLabMobSay, "field 'mIvArticleBottomToolsLabMobSay'");
    view = finder.findRequiredView(source, R.id.ivArticleBottomToolsShare, "field 'mIvArticleBottomToolsShare'");
    target.mIvArticleBottomToolsShare = finder.castView(view, R.id.ivArticleBottomToolsShare, "field 'mIvArticleBottomToolsShare'");
    view = finder.findRequiredView(source, R.id.layout_divider, "field 'mDivider'");
    target.mDivider = view;
  }

  /**
   * This must clear every field that bind assigns. A field added above but not cleared here keeps
   * its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIvArticleBottomToolsBack = null;
    target.mIncludeArticleBottomShareTools = null;
    target.mRvArticleBottomShareToolsComment = null;
    target.mIvArticleBottomToolsComment = null;
    target.mTvArticleBottomToolsCommentNum = null;
    target.mRvArticleBottomShareToolsPraise = null;
    target.mTvArticleBottomToolsPraiseNum = null;
    target.mIvArticleBottomToolsPraise = null;
    target.mAnimationPraise = null;
    target.mIvArticleBottomToolsLabMobSay = null;
    target.mIvArticleBottomToolsShare = null;
    target.mDivider = null;
  }
}
