/*
 * Binds eight views of a talk-style column row layout into the fields of a
 * QDViewHolderColumnTheTalk and clears them again. For each field, bind finds the view by resource
 * id in the source through the Finder and casts it to the field's declared type. The quoted text
 * names the field in ButterKnife's message when a required view is missing or has the wrong type.
 * unbind nulls the same eight fields so the holder no longer keeps the views alive.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;

public class QDViewHolderColumnTheTalk$$ViewBinder<T extends QDViewHolderColumnTheTalk> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.sdvColumnMovieLogo, "field 'mSdvColumnMovieLogo'");
        target.mSdvColumnMovieLogo = (ImageView) finder.castView(view, R.id.sdvColumnMovieLogo, "field 'mSdvColumnMovieLogo'");

        // The textViewColumnName id fills the title field, and textViewColumnDes below fills the
        // description field.
        view = (View) finder.findRequiredView(source, R.id.textViewColumnName, "field 'mTvColumnTheTalkTitle'");
        target.mTvColumnTheTalkTitle = (TextView) finder.castView(view, R.id.textViewColumnName, "field 'mTvColumnTheTalkTitle'");

        view = (View) finder.findRequiredView(source, R.id.textViewColumnDes, "field 'mTvColumnTheTalkDes'");
        target.mTvColumnTheTalkDes = (TextView) finder.castView(view, R.id.textViewColumnDes, "field 'mTvColumnTheTalkDes'");

        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        target.mTvViewHolderActionCategory = (TextView) finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");

        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        // Both counters must be CommentOrPraiseTextView in the layout, or the cast fails at bind
        // time.
        target.mTvViewHolderActionComment = (CommentOrPraiseTextView) finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");

        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        target.mTvViewHolderActionPraise = (CommentOrPraiseTextView) finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");

        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        target.mTvViewHolderActionDate = (TextView) finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");

        view = (View) finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
        // This layout's background is a RelativeLayout, unlike the LinearLayout cast in the small
        // column binder.
        target.llColumnBg = (RelativeLayout) finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
    }

    /**
     * Every field bind sets is cleared here, so a new field must be added in both methods.
     */
    @Override public void unbind(T target) {
        target.mSdvColumnMovieLogo = null;
        target.mTvColumnTheTalkTitle = null;
        target.mTvColumnTheTalkDes = null;
        target.mTvViewHolderActionCategory = null;
        target.mTvViewHolderActionComment = null;
        target.mTvViewHolderActionPraise = null;
        target.mTvViewHolderActionDate = null;
        target.llColumnBg = null;
    }
}
