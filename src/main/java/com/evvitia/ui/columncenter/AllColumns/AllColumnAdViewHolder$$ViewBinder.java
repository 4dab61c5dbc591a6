/*
 * Copies the four views of the column ad row into AllColumnAdViewHolder's fields, and unbind
 * clears them again. ButterKnife.bind in that holder's constructor is what reaches bind. Once
 * unbind has nulled the same fields, the holder no longer references its views.
 */
package com.evvitia.ui.columncenter.AllColumns;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

// Generated code from Butter Knife. Do not modify!
public class AllColumnAdViewHolder$$ViewBinder<T extends com.evvitia.ui.columncenter.AllColumns.AllColumnAdViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted field description if
     * the id is absent from the item layout. castView then converts the view to the field's
     * declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_column_ad_logo, "field 'columnAdLogoImg'");
        target.columnAdLogoImg = finder.castView(view, R.id.img_column_ad_logo, "field 'columnAdLogoImg'");
        view = finder.findRequiredView(source, R.id.txt_column_ad_title, "field 'columnAdTitleTxt'");
        target.columnAdTitleTxt = finder.castView(view, R.id.txt_column_ad_title, "field 'columnAdTitleTxt'");
        view = finder.findRequiredView(source, R.id.txt_column_ad_content, "field 'columnAdContentTxt'");
        target.columnAdContentTxt = finder.castView(view, R.id.txt_column_ad_content, "field 'columnAdContentTxt'");
        view = finder.findRequiredView(source, R.id.layout_all_column_ad, "field 'columnAdLayout'");
        target.columnAdLayout = finder.castView(view, R.id.layout_all_column_ad, "field 'columnAdLayout'");
    }

    @Override public void unbind(T target) {
        target.columnAdLogoImg = null;
        target.columnAdTitleTxt = null;
        target.columnAdContentTxt = null;
        target.columnAdLayout = null;
    }
}
