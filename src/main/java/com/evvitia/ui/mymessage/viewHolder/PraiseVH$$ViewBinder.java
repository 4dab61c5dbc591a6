/*
 * Connects the four views of a PraiseVH layout (avatar, user name, date line and liked content) to
 * its fields in bind, and sets them back to null in unbind.
 */
package com.evvitia.ui.mymessage.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class PraiseVH$$ViewBinder<T extends PraiseVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A single local carries each found view between the lookup and the cast.
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from the
        // source; castView then converts the view to the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.sdvMySendCommendtsLikeItemLogo, "field 'mSdvMySendCommendtsLikeItemLogo'");
        target.mSdvMySendCommendtsLikeItemLogo = (ImageView) finder.castView(view, R.id.sdvMySendCommendtsLikeItemLogo, "field 'mSdvMySendCommendtsLikeItemLogo'");
        view = (View) finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemTitle, "field 'mTvMySendCommendtsLikeItemTitle'");
        target.mTvMySendCommendtsLikeItemTitle = (TextView) finder.castView(view, R.id.tvMySendCommendtsLikeItemTitle, "field 'mTvMySendCommendtsLikeItemTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemDate, "field 'mTvMySendCommendtsLikeItemDate'");
        target.mTvMySendCommendtsLikeItemDate = (TextView) finder.castView(view, R.id.tvMySendCommendtsLikeItemDate, "field 'mTvMySendCommendtsLikeItemDate'");
        view = (View) finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemContent, "field 'mTvMySendCommendtsLikeItemContent'");
        target.mTvMySendCommendtsLikeItemContent = (TextView) finder.castView(view, R.id.tvMySendCommendtsLikeItemContent, "field 'mTvMySendCommendtsLikeItemContent'");
    }

    /**
     * Clears exactly the four fields set in bind, so both methods must be changed together.
     */
    @Override
    public void unbind(T target) {
        target.mSdvMySendCommendtsLikeItemLogo = null;
        target.mTvMySendCommendtsLikeItemTitle = null;
        target.mTvMySendCommendtsLikeItemDate = null;
        target.mTvMySendCommendtsLikeItemContent = null;
    }
}
