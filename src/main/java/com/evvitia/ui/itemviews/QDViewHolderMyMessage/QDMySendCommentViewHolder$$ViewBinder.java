/*
 * Connects the sent-comment holder's seven view fields to views in its layout by id, and clears
 * them again. bind looks up each view, and casts it where the field type needs it, before
 * assigning it to the target. unbind resets all seven fields to null, so they are valid only
 * between bind and unbind.
 */
package com.evvitia.ui.ItemViews.QDViewHolderMyMessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDMySendCommentViewHolder$$ViewBinder<T extends QDMySendCommentViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView does not hand back null for a missing id. The quoted field name is there to
     * name that field in the error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvMySendCommentMyContent, "field 'mTvMySendCommentMyContent'");
        target.mTvMySendCommentMyContent = finder.castView(view, R.id.tvMySendCommentMyContent, "field 'mTvMySendCommentMyContent'");
        view = finder.findRequiredView(source, R.id.tvMySendCommentDate, "field 'mTvMySendCommentDate'");
        target.mTvMySendCommentDate = finder.castView(view, R.id.tvMySendCommentDate, "field 'mTvMySendCommentDate'");
        // The divider field is declared as a plain View, so the found view is assigned without
        // castView.
        view = finder.findRequiredView(source, R.id.dividerMySendComment, "field 'mDividerMySendComment'");
        target.mDividerMySendComment = view;
        view = finder.findRequiredView(source, R.id.sdvMySendCommentTargetLogo, "field 'mSdvMySendCommentTargetLogo'");
        target.mSdvMySendCommentTargetLogo = finder.castView(view, R.id.sdvMySendCommentTargetLogo, "field 'mSdvMySendCommentTargetLogo'");
        view = finder.findRequiredView(source, R.id.tvMySendCommentTargetTitle, "field 'mTvMySendCommentTargetTitle'");
        target.mTvMySendCommentTargetTitle = finder.castView(view, R.id.tvMySendCommentTargetTitle, "field 'mTvMySendCommentTargetTitle'");
        view = finder.findRequiredView(source, R.id.tvMySendCommentTargetContent, "field 'mTvMySendCommentTargetContent'");
        target.mTvMySendCommentTargetContent = finder.castView(view, R.id.tvMySendCommentTargetContent, "field 'mTvMySendCommentTargetContent'");
        // The author container is cast to RelativeLayout. A layout that uses another type for this
        // id fails the cast here instead of later.
        view = finder.findRequiredView(source, R.id.rlMySendCommentAuthor, "field 'mRlMySendCommentAuthor'");
        target.mRlMySendCommentAuthor = finder.castView(view, R.id.rlMySendCommentAuthor, "field 'mRlMySendCommentAuthor'");
    }

    /**
     * Every field that bind assigns is reset, including the divider, so nothing keeps a reference
     * to the old layout's views.
     */
    @Override public void unbind(T target) {
        target.mTvMySendCommentMyContent = null;
        target.mTvMySendCommentDate = null;
        target.mDividerMySendComment = null;
        target.mSdvMySendCommentTargetLogo = null;
        target.mTvMySendCommentTargetTitle = null;
        target.mTvMySendCommentTargetContent = null;
        target.mRlMySendCommentAuthor = null;
    }
}
