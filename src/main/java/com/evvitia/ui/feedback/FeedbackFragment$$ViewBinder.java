/*
 * Copies five views from the inflated layout into FeedbackFragment's bound fields and clears them
 * again. bind looks up each id with findRequiredView, which takes the field name for its error
 * text, and then casts the view to the field's type.
 */
package com.evvitia.ui.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_feedback, "field 'mFeedbackRecycleView'");
        target.mFeedbackRecycleView = finder.castView(view, R.id.list_feedback, "field 'mFeedbackRecycleView'");
        view = finder.findRequiredView(source, R.id.img_picture, "field 'mAddImg'");
        target.mAddImg = finder.castView(view, R.id.img_picture, "field 'mAddImg'");
        view = finder.findRequiredView(source, R.id.edit_feedback, "field 'mFeedbackEdit'");
        target.mFeedbackEdit = finder.castView(view, R.id.edit_feedback, "field 'mFeedbackEdit'");
        view = finder.findRequiredView(source, R.id.txt_send, "field 'mSendTxt'");
        target.mSendTxt = finder.castView(view, R.id.txt_send, "field 'mSendTxt'");
        view = finder.findRequiredView(source, R.id.layout_keyboard, "field 'mRootLayout'");
        target.mRootLayout = finder.castView(view, R.id.layout_keyboard, "field 'mRootLayout'");
    }

    /**
     * Nulls every field that bind set, so the fragment keeps no view references after unbind; any
     * field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.mFeedbackRecycleView = null;
        target.mAddImg = null;
        target.mFeedbackEdit = null;
        target.mSendTxt = null;
        target.mRootLayout = null;
    }
}
