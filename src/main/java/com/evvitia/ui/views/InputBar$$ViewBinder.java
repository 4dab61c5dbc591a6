/*
 * Binds the toolbar widgets of an InputBar to views found in a source object, and clears them
 * again. bind looks up each id through the finder, casts it to the field's type, and stores it on
 * the target. Five of the buttons also get a click listener that forwards to the matching handler
 * on the target. unbind nulls the same eleven fields, so bind has to run before the target reads
 * any of them.
 */
package com.evvitia.ui.views;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class InputBar$$ViewBinder<T extends InputBar>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error that names the field and method in this description
    // when the id is missing from source.
    view = finder.findRequiredView(source, R.id.ivArticleBottomToolsBack, "field 'mIvArticleBottomToolsBack' and method 'goBack'");
    target.mIvArticleBottomToolsBack = finder.castView(view, R.id.ivArticleBottomToolsBack, "field 'mIvArticleBottomToolsBack'");
    // The debouncing listener drops taps that come in quick succession, so a burst of taps runs
    // goBack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goBack();
        }
      });
    // Same lookup, cast and debounced forwarding as the back button, routed to iWantUFuckMe.
    view = finder.findRequiredView(source, R.id.ivArticleBottomToolsLabMobSay, "field 'mIvArticleBottomToolsLabMobSay' and method 'iWantUFuckMe'");
    target.mIvArticleBottomToolsLabMobSay = finder.castView(view, R.id.ivArticleBottomToolsLabMobSay, "field 'mIvArticleBottomToolsLabMobSay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.iWantUFuckMe();
        }
      });
    view = finder.findRequiredView(source, R.id.ivArticleBottomToolsComment, "field 'mIvArticleBottomToolsComment' and method 'comment'");
    target.mIvArticleBottomToolsComment = finder.castView(view, R.id.ivArticleBottomToolsComment, "field 'mIvArticleBottomToolsComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.comment();
        }
      });
    // The comment and praise count labels are bound without listeners because they only display
    // numbers.
    view = finder.findRequiredView(source, R.id.tvArticleBottomToolsCommentNum, "field 'mTvArticleBottomToolsCommentNum'");
    target.mTvArticleBottomToolsCommentNum = finder.castView(view, R.id.tvArticleBottomToolsCommentNum, "field 'mTvArticleBottomToolsCommentNum'");
    view = finder.findRequiredView(source, R.id.tvArticleBottomToolsPraiseNum, "field 'mTvArticleBottomToolsPraiseNum'");
    target.mTvArticleBottomToolsPraiseNum = finder.castView(view, R.id.tvArticleBottomToolsPraiseNum, "field 'mTvArticleBottomToolsPraiseNum'");
    view = finder.findRequiredView(source, R.id.ivArticleBottomToolsPraise, "field 'mIvArticleBottomToolsPraise' and method 'praise'");
    target.mIvArticleBottomToolsPraise = finder.castView(view, R.id.ivArticleBottomToolsPraise, "field 'mIvArticleBottomToolsPraise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.praise();
        }
      });
    // The stub is optional: a layout without view_stub still binds, and stub is then left null.
    view = finder.findOptionalView(source, R.id.view_stub, null);
    target.stub = finder.castView(view, R.id.view_stub, "field 'stub'");
    view = finder.findRequiredView(source, R.id.ivArticleBottomToolsShare, "field 'mIvArticleBottomToolsShare' and method 'share'");
    target.mIvArticleBottomToolsShare = finder.castView(view, R.id.ivArticleBottomToolsShare, "field 'mIvArticleBottomToolsShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.share();
        }
      });
    // These three views are stored without a cast because InputBar only changes their visibility.
    view = finder.findRequiredView(source, R.id.includeArticleBottomShareTools, "field 'mIncludeArticleBottomShareTools'");
    target.mIncludeArticleBottomShareTools = view;
    view = finder.findRequiredView(source, R.id.rvArticleBottomShareToolsComment, "field 'mRvArticleBottomShareToolsComment'");
    target.mRvArticleBottomShareToolsComment = view;
    view = finder.findRequiredView(source, R.id.rvArticleBottomShareToolsPraise, "field 'mRvArticleBottomShareToolsPraise'");
    target.mRvArticleBottomShareToolsPraise = view;
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is cleared, so the target keeps no view references after unbind, but
    // the listeners stay attached to the views themselves.
    target.mIvArticleBottomToolsBack = null;
    target.mIvArticleBottomToolsLabMobSay = null;
    target.mIvArticleBottomToolsComment = null;
    target.mTvArticleBottomToolsCommentNum = null;
    target.mTvArticleBottomToolsPraiseNum = null;
    target.mIvArticleBottomToolsPraise = null;
    target.stub = null;
    target.mIvArticleBottomToolsShare = null;
    target.mIncludeArticleBottomShareTools = null;
    target.mRvArticleBottomShareToolsComment = null;
    target.mRvArticleBottomShareToolsPraise = null;
  }
}
