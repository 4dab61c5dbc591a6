/*
 * Connects the three views of a FeaturedColumnVH to its fields and releases them again: bind finds
 * each required view id in the source, casts it to the field's type and assigns it, and unbind
 * sets the same three fields back to null.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class FeaturedColumnVH$$ViewBinder<T extends FeaturedColumnVH>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The field name is passed along so that a missing view id is reported against the field
        // that needed it.
        view = finder.findRequiredView(source, R.id.txt_content, "field 'mContentTxt'");
        target.mContentTxt = finder.castView(view, R.id.txt_content, "field 'mContentTxt'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitleTxt'");
        target.mTitleTxt = finder.castView(view, R.id.txt_title, "field 'mTitleTxt'");
        view = finder.findRequiredView(source, R.id.img_topic, "field 'mTopicImg'");
        target.mTopicImg = finder.castView(view, R.id.img_topic, "field 'mTopicImg'");
    }

    /**
     * Unbind only clears the fields and leaves the views themselves unchanged.
     */
    @Override
    public void unbind(T target) {
        target.mContentTxt = null;
        target.mTitleTxt = null;
        target.mTopicImg = null;
    }
}
