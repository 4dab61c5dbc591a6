/*
 * Binds the seven view fields of QDColumnViewPagerBestDesignAndBook to views found by resource id
 * in a source object, and clears them again. bind resolves each id through the Finder and then
 * casts the found view to the field's declared type. unbind sets the same seven fields back to
 * null, so the target no longer holds the views.
 */
package com.evvitia.ui.ItemViews.QDColumnViewPagerItem;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDColumnViewPagerBestDesignAndBook$$ViewBinder<T extends QDColumnViewPagerBestDesignAndBook> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each pair looks up the id with findRequiredView, which in ButterKnife throws an
        // exception naming the quoted field when no view has that id. castView then fails the same
        // way if the view is not of the field's type.
        View view;
        view = finder.findRequiredView(source, R.id.sdvColumnBestDesignAndBookLogo, "field 'mSdvColumnBestDesignAndBookLogo'");
        target.mSdvColumnBestDesignAndBookLogo = finder.castView(view, R.id.sdvColumnBestDesignAndBookLogo, "field 'mSdvColumnBestDesignAndBookLogo'");
        view = finder.findRequiredView(source, R.id.tvColumnBestDesignAndBookTitle, "field 'mTvColumnBestDesignAndBookTitle'");
        target.mTvColumnBestDesignAndBookTitle = finder.castView(view, R.id.tvColumnBestDesignAndBookTitle, "field 'mTvColumnBestDesignAndBookTitle'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
        target.llColumnBg = finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind; any of these views read from the target after
        // this call is null.
        target.mSdvColumnBestDesignAndBookLogo = null;
        target.mTvColumnBestDesignAndBookTitle = null;
        target.mTvViewHolderActionCategory = null;
        target.mTvViewHolderActionComment = null;
        target.mTvViewHolderActionPraise = null;
        target.mTvViewHolderActionDate = null;
        target.llColumnBg = null;
    }
}
