/*
 * Attaches a ColumnAuthorView's annotated fields to views found by id in its inflated layout and
 * clears them again; bind must run before any field is read, and after unbind every field is null.
 */
package com.evvitia.ui.columnlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ColumnAuthorView$$ViewBinder<T extends ColumnAuthorView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required: the id is searched in source and the result is cast to the
        // field's type, with the quoted field name used in the failure message when the view is
        // absent or of another type.
        target.mAuthorIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_author_icon, "field 'mAuthorIcon'"), R.id.img_author_icon, "field 'mAuthorIcon'");
        target.mAuthorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_author_name, "field 'mAuthorName'"), R.id.txt_author_name, "field 'mAuthorName'");
        target.mAuthorDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_author_desc, "field 'mAuthorDesc'"), R.id.txt_author_desc, "field 'mAuthorDesc'");
        target.mAuthorLayout = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.layout_author, "field 'mAuthorLayout'"), R.id.layout_author, "field 'mAuthorLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mAuthorIcon = null;
        target.mAuthorName = null;
        target.mAuthorDesc = null;
        target.mAuthorLayout = null;
    }
}
