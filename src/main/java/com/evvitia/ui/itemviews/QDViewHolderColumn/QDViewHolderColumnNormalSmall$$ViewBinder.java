/*
 * Binds seven views of a small column row layout into the fields of a
 * QDViewHolderColumnNormalSmall and clears them again. For each field, bind looks up the view by
 * resource id in the source through the Finder and then casts it to the field's declared type. The
 * quoted field text is the description ButterKnife uses when a required view is missing or has the
 * wrong type. unbind nulls the same seven fields so the holder stops referencing the views.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;

public class QDViewHolderColumnNormalSmall$$ViewBinder<T extends QDViewHolderColumnNormalSmall> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; each pair of calls finds a view and then casts it
        // before the next id is looked up.
        View view;
        view = (View) finder.findRequiredView(source, R.id.sdvColumnNormalSmallLogo, "field 'mSdvColumnNormalSmallLogo'");
        target.mSdvColumnNormalSmallLogo = (ImageView) finder.castView(view, R.id.sdvColumnNormalSmallLogo, "field 'mSdvColumnNormalSmallLogo'");

        view = (View) finder.findRequiredView(source, R.id.tvColumnNormalSmallTitle, "field 'mTvColumnNormalSmallTitle'");
        target.mTvColumnNormalSmallTitle = (TextView) finder.castView(view, R.id.tvColumnNormalSmallTitle, "field 'mTvColumnNormalSmallTitle'");

        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        target.mTvViewHolderActionCategory = (TextView) finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");

        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        // The comment and praise ids must be CommentOrPraiseTextView in the layout, or the cast
        // fails when the row is bound.
        target.mTvViewHolderActionComment = (CommentOrPraiseTextView) finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");

        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        target.mTvViewHolderActionPraise = (CommentOrPraiseTextView) finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");

        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        target.mTvViewHolderActionDate = (TextView) finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");

        view = (View) finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
        // Here llColumnBg is cast to LinearLayout, while the TheTalk binder casts the same id to
        // RelativeLayout, so each layout must declare the matching type.
        target.llColumnBg = (LinearLayout) finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
    }

    /**
     * Must clear every field that bind sets.
     */
    @Override public void unbind(T target) {
        target.mSdvColumnNormalSmallLogo = null;
        target.mTvColumnNormalSmallTitle = null;
        target.mTvViewHolderActionCategory = null;
        target.mTvViewHolderActionComment = null;
        target.mTvViewHolderActionPraise = null;
        target.mTvViewHolderActionDate = null;
        target.llColumnBg = null;
    }
}
