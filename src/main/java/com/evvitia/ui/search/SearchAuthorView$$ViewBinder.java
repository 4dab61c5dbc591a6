/*
 * Binds SearchAuthorView's avatar image and its name and description texts to the views with ids
 * img_author_avator, txt_author_name and txt_author_desc, and clears those fields in unbind. Each
 * lookup is required: a missing id makes findRequiredView fail with the quoted field name, and
 * castView checks each view against the field's type.
 */
package com.evvitia.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class SearchAuthorView$$ViewBinder<T extends SearchAuthorView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_author_avator, "field 'mAuthorAvator'");
        target.mAuthorAvator = (ImageView) finder.castView(view, R.id.img_author_avator, "field 'mAuthorAvator'");
        view = (View) finder.findRequiredView(source, R.id.txt_author_name, "field 'mAuthorName'");
        target.mAuthorName = (TextView) finder.castView(view, R.id.txt_author_name, "field 'mAuthorName'");
        view = (View) finder.findRequiredView(source, R.id.txt_author_desc, "field 'mAuthorDesc'");
        target.mAuthorDesc = (TextView) finder.castView(view, R.id.txt_author_desc, "field 'mAuthorDesc'");
    }

    @Override
    public void unbind(T target) {
        target.mAuthorAvator = null;
        target.mAuthorName = null;
        target.mAuthorDesc = null;
    }
}
