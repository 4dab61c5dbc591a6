/*
 * Fills the eight view fields of a today-column item holder from its layout and clears them again.
 * bind looks up each id in the source through the finder and stores the cast view in the matching
 * field of the target; unbind sets the same fields back to null.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;

public class QDViewHolderColumnTopImageToday$$ViewBinder<T extends QDViewHolderColumnTopImageToday> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each findRequiredView result is handed
        // straight to castView for the same id and field label, so the label names the field in
        // any error.
        View view;
        view = finder.findRequiredView(source, R.id.sdvColumnTopImageTodayLogo, "field 'mSdvColumnTopImageTodayLogo'");
        target.mSdvColumnTopImageTodayLogo = finder.castView(view, R.id.sdvColumnTopImageTodayLogo, "field 'mSdvColumnTopImageTodayLogo'");
        view = finder.findRequiredView(source, R.id.tvColumnTopImageTodayTitle, "field 'mTvColumnTopImageTodayTitle'");
        target.mTvColumnTopImageTodayTitle = finder.castView(view, R.id.tvColumnTopImageTodayTitle, "field 'mTvColumnTopImageTodayTitle'");
        view = finder.findRequiredView(source, R.id.tvColumnTopImageTodayDescription, "field 'mTvColumnTopImageTodayDescription'");
        target.mTvColumnTopImageTodayDescription = finder.castView(view, R.id.tvColumnTopImageTodayDescription, "field 'mTvColumnTopImageTodayDescription'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        target.mTvViewHolderActionCategory = finder.castView(view, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        view = finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        target.mTvViewHolderActionDate = finder.castView(view, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        // The column background layout is bound last. The holder's constructor attaches its click
        // listener to this view right after binding, so this lookup must succeed first.
        view = finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'");
        target.llColumnBg = finder.castView(view, R.id.llColumnBg, "field 'llColumnBg'");
    }

    @Override
    public void unbind(T target) {
        // These are the same eight fields bind assigns, in the same order, so a target that is
        // unbound and then bound again starts from nulls.
        target.mSdvColumnTopImageTodayLogo = null;
        target.mTvColumnTopImageTodayTitle = null;
        target.mTvColumnTopImageTodayDescription = null;
        target.mTvViewHolderActionCategory = null;
        target.mTvViewHolderActionComment = null;
        target.mTvViewHolderActionPraise = null;
        target.mTvViewHolderActionDate = null;
        target.llColumnBg = null;
    }
}
