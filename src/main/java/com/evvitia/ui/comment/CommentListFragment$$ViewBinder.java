/*
 * Binds the four view fields of a CommentListFragment to views found by id in the source, casting
 * the edit text and refresh view to their field types, and sets all four back to null on unbind.
 */
package com.evvitia.ui.comment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.refresh.SingleColumnRefreshView;

public class CommentListFragment$$ViewBinder<T extends CommentListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing, and the quoted field name is used in that
        // error message.
        view = finder.findRequiredView(source, R.id.addComment, "field 'addComment'");
        target.addComment = view;
        view = finder.findRequiredView(source, R.id.editTextAddComment, "field 'editTextAddComment'");
        target.editTextAddComment = (EditText) finder.castView(view, R.id.editTextAddComment, "field 'editTextAddComment'");
        view = finder.findRequiredView(source, R.id.feedRefreshView, "field 'mFeedRefreshView'");
        target.mFeedRefreshView = (SingleColumnRefreshView) finder.castView(view, R.id.feedRefreshView, "field 'mFeedRefreshView'");
        view = finder.findRequiredView(source, R.id.dialog_mask, "field 'mDialogMask'");
        target.mDialogMask = view;
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the bound views.
        target.addComment = null;
        target.editTextAddComment = null;
        target.mFeedRefreshView = null;
        target.mDialogMask = null;
    }
}
