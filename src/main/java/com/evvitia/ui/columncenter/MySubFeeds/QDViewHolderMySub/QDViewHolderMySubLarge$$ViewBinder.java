/*
 * Wires a QDViewHolderMySubLarge to the views of its item layout through ButterKnife's Finder, and
 * releases them again. bind looks up each of the eight view IDs in source, casts the result to the
 * field's type and stores it on the target. unbind sets the same eight fields back to null. The
 * quoted field names serve only as labels for the error raised when a view is missing or has the
 * wrong type.
 */
package com.evvitia.ui.columncenter.MySubFeeds.QDViewHolderMySub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.CommentOrPraiseTextView;
import com.evvitia.widget.QDMySubColumnActionBar;

/**
 * The type bound T lets this binder serve QDViewHolderMySubLarge and any subclass of it, since it
 * only touches fields declared there.
 */
public class QDViewHolderMySubLarge$$ViewBinder<T extends QDViewHolderMySubLarge> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each findRequiredView result is cast right
        // away, before the next lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.qdMySubActionBar, "field 'qdMySubColumnActionBar'");
        target.qdMySubColumnActionBar = finder.castView(view, R.id.qdMySubActionBar, "field 'qdMySubColumnActionBar'");
        view = (View) finder.findRequiredView(source, R.id.sdvFeedsViewHolderLargeLogo, "field 'mSdvFeedsViewHolderLargeLogo'");
        target.mSdvFeedsViewHolderLargeLogo = finder.castView(view, R.id.sdvFeedsViewHolderLargeLogo, "field 'mSdvFeedsViewHolderLargeLogo'");
        view = (View) finder.findRequiredView(source, R.id.tvViewHolderLargeTitle, "field 'mTvViewHolderLargeTitle'");
        target.mTvViewHolderLargeTitle = finder.castView(view, R.id.tvViewHolderLargeTitle, "field 'mTvViewHolderLargeTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvViewHolderLargeContent, "field 'mTvViewHolderLargeContent'");
        target.mTvViewHolderLargeContent = finder.castView(view, R.id.tvViewHolderLargeContent, "field 'mTvViewHolderLargeContent'");
        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        view = (View) finder.findRequiredView(source, R.id.llLarge, "field 'mllLarge'");
        target.mllLarge = finder.castView(view, R.id.llLarge, "field 'mllLarge'");
        view = (View) finder.findRequiredView(source, R.id.llCommentAndPraise, "field 'llCommentAndPraise'");
        target.llCommentAndPraise = finder.castView(view, R.id.llCommentAndPraise, "field 'llCommentAndPraise'");
    }

    /**
     * Clearing each field drops the holder's references to the views, so they can be collected
     * once the item view is gone.
     */
    @Override
    public void unbind(T target) {
        target.qdMySubColumnActionBar = null;
        target.mSdvFeedsViewHolderLargeLogo = null;
        target.mTvViewHolderLargeTitle = null;
        target.mTvViewHolderLargeContent = null;
        target.mTvViewHolderActionComment = null;
        target.mTvViewHolderActionPraise = null;
        target.mllLarge = null;
        target.llCommentAndPraise = null;
    }
}
