/*
 * Connects the twelve views of a HeadlineVH to its fields and clears them again. bind finds each
 * required id in the source and casts it to the field's declared type. unbind nulls the same
 * twelve fields so the holder no longer keeps the layout alive. HeadlineVH reads these fields from
 * its constructor onward, so bind has to run before any of them is used.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class HeadlineVH$$ViewBinder<T extends HeadlineVH>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup fails when its id is absent, so the layout bound here must contain all twelve
     * ids.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.llFeedsStyleCompositeDesList, "field 'mLlFeedsStyleCompositeDesList'");
        target.mLlFeedsStyleCompositeDesList = finder.castView(view, R.id.llFeedsStyleCompositeDesList, "field 'mLlFeedsStyleCompositeDesList'");
        view = finder.findRequiredView(source, R.id.llComposite, "field 'llComposite'");
        target.llComposite = finder.castView(view, R.id.llComposite, "field 'llComposite'");
        view = finder.findRequiredView(source, R.id.tvCompositeTitle, "field 'tvCompositeTitle'");
        target.tvCompositeTitle = finder.castView(view, R.id.tvCompositeTitle, "field 'tvCompositeTitle'");
        view = finder.findRequiredView(source, R.id.tvCompositeImage, "field 'tvCompositeImage'");
        target.tvCompositeImage = finder.castView(view, R.id.tvCompositeImage, "field 'tvCompositeImage'");
        view = finder.findRequiredView(source, R.id.ivFeedsStyleCompositeItemTitleDot, "field 'ivFeedsStyleCompositeItemTitleDot'");
        target.ivFeedsStyleCompositeItemTitleDot = finder.castView(view, R.id.ivFeedsStyleCompositeItemTitleDot, "field 'ivFeedsStyleCompositeItemTitleDot'");
        view = finder.findRequiredView(source, R.id.tvFeedsStyleCompositeItemTitle, "field 'tvFeedsStyleCompositeItemTitle'");
        target.tvFeedsStyleCompositeItemTitle = finder.castView(view, R.id.tvFeedsStyleCompositeItemTitle, "field 'tvFeedsStyleCompositeItemTitle'");
        view = finder.findRequiredView(source, R.id.qdActionBar, "field 'qdActionBar'");
        target.qdActionBar = finder.castView(view, R.id.qdActionBar, "field 'qdActionBar'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        // The praise view is found by tvViewHolderActionPraise here, while HeadlineVH.bindData
        // later gives it the id home_small_praise, so this lookup only matches a view that has not
        // yet been through bindData.
        view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        // moreNews is declared as a plain View, so the found view is assigned directly without a
        // cast.
        view = finder.findRequiredView(source, R.id.moreNews, "field 'moreNews'");
        target.moreNews = view;
    }

    /**
     * Every field set in bind is nulled here, which keeps the two methods in step when a view is
     * added or removed.
     */
    @Override
    public void unbind(T target) {
        target.mLlFeedsStyleCompositeDesList = null;
        target.llComposite = null;
        target.tvCompositeTitle = null;
        target.tvCompositeImage = null;
        target.ivFeedsStyleCompositeItemTitleDot = null;
        target.tvFeedsStyleCompositeItemTitle = null;
        target.qdActionBar = null;
        target.mTvViewHolderActionCategory = null;
        target.mTvViewHolderActionComment = null;
        target.mTvViewHolderActionPraise = null;
        target.mTvViewHolderActionDate = null;
        target.moreNews = null;
    }
}
