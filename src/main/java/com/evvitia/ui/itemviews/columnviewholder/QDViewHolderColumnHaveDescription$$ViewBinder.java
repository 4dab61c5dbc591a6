/*
 * Resolves the eight view fields of QDViewHolderColumnHaveDescription from the source by resource
 * id. Each view is cast to its field's type: plain TextViews, CommentOrPraiseTextViews, an
 * ImageView and the LinearLayout background. unbind nulls the same eight fields. The holder's
 * constructor depends on bind having set llColumnBg before it attaches the click listener.
 */
package com.evvitia.ui.itemviews.columnviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderColumnHaveDescription$$ViewBinder<T extends QDViewHolderColumnHaveDescription> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails binding outright when the id is absent, so a layout used with
     * this holder must contain all eight ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sdvColumnHaveDescriptionLogo, "field 'mSdvColumnHaveDescriptionLogo'");
        target.mSdvColumnHaveDescriptionLogo = finder.castView(view, R.id.sdvColumnHaveDescriptionLogo, "field 'mSdvColumnHaveDescriptionLogo'");
        view = finder.findRequiredView(source, R.id.tvColumnHaveDescriptionTitle, "field 'mTvColumnHaveDescriptionTitle'");
        target.mTvColumnHaveDescriptionTitle = finder.castView(view, R.id.tvColumnHaveDescriptionTitle, "field 'mTvColumnHaveDescriptionTitle'");
        // The description text view is bound here; the holder later puts it in its read-styled
        // list.
        view = finder.findRequiredView(source, R.id.tvColumnHaveDescriptionContent, "field 'mTvColumnHaveDescriptionContent'");
        target.mTvColumnHaveDescriptionContent = finder.castView(view, R.id.tvColumnHaveDescriptionContent, "field 'mTvColumnHaveDescriptionContent'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        // The comment and praise views are cast to CommentOrPraiseTextView, so the layout must
        // declare that view type for these ids or the cast fails.
        view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        // Bound last; the holder's constructor uses it right after binding to register the click
        // handler.
        view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
        target.llColumnBg = finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
    }

    /**
     * Clears the same eight fields in the same order as bind; keep the two lists in step when a
     * field changes.
     */
    @Override public void unbind(T target) {
        target.mSdvColumnHaveDescriptionLogo = null;
        target.mTvColumnHaveDescriptionTitle = null;
        target.mTvColumnHaveDescriptionContent = null;
        target.mTvViewHolderActionCategory = null;
        target.mTvViewHolderActionComment = null;
        target.mTvViewHolderActionPraise = null;
        target.mTvViewHolderActionDate = null;
        target.llColumnBg = null;
    }
}
