/*
 * Attaches the ad header holder's image and text fields to views found by id in the header layout,
 * and clears them again so the holder keeps no view references after unbind.
 */
package com.evvitia.ui.columnlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ColumnFeedFragment$HeaderViewHolderAd$$ViewBinder<T extends ColumnFeedFragment.HeaderViewHolderAd> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // These ids are the same ones the normal header holder binds, so both header layouts must
        // contain them; a missing one fails at bind with the quoted field name.
        target.mSdvColumnListHeaderLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_header_logo, "field 'mSdvColumnListHeaderLogo'"), R.id.img_header_logo, "field 'mSdvColumnListHeaderLogo'");
        target.mHeaderLogoMask = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_header_logo_mask, "field 'mHeaderLogoMask'"), R.id.img_header_logo_mask, "field 'mHeaderLogoMask'");
        target.mTvColumnListHeaderTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_header_title, "field 'mTvColumnListHeaderTitle'"), R.id.txt_header_title, "field 'mTvColumnListHeaderTitle'");
        target.mTvColumnListHeaderContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_header_content, "field 'mTvColumnListHeaderContent'"), R.id.txt_header_content, "field 'mTvColumnListHeaderContent'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the holder's fields are null, so any later header update needs a fresh
        // bind.
        target.mSdvColumnListHeaderLogo = null;
        target.mHeaderLogoMask = null;
        target.mTvColumnListHeaderTitle = null;
        target.mTvColumnListHeaderContent = null;
    }
}
