/*
 * Looks up each view field of QDViewHolderColumnBestDesignAndBook by resource id in the source and
 * casts it to the field's declared type. unbind clears the same seven fields, so a holder drops
 * its view references once released. bind must run before any of those fields are read.
 */
package com.evvitia.ui.itemviews.columnviewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderColumnBestDesignAndBook$$ViewBinder<T extends QDViewHolderColumnBestDesignAndBook> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout missing any of these ids fails during binding rather
     * than leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the target field and only appears in the error raised when the id
        // is absent or the cast fails.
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
        // llColumnBg is the only non-prefixed field; the holder attaches its click listener to it.
        view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
        target.llColumnBg = finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
    }

    /**
     * Nulls exactly the fields set in bind; any field added to bind needs a matching line here.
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
