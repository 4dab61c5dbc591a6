/*
 * Wires QDMessageOnMyViewHolder's annotated fields to views inside a row, as the ButterKnife
 * ViewBinder for that holder. bind looks each view up by id under source, casts it to the field's
 * type and stores it, and hooks the reply text to onReplayClick. unbind sets every field back to
 * null so the holder no longer holds the views. The ids and fields here match the @Bind and
 * @OnClick annotations on the holder and must change together with them.
 */
package com.evvitia.ui.itemviews.mymessageviewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class QDMessageOnMyViewHolder$$ViewBinder<T extends QDMessageOnMyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is missing from
        // the layout, rather than returning null.
        view = finder.findRequiredView(source, R.id.sdvMySendCommendtsLikeItemLogo, "field 'mSdvMySendCommendtsLikeItemLogo'");
        target.mSdvMySendCommendtsLikeItemLogo = finder.castView(view, R.id.sdvMySendCommendtsLikeItemLogo, "field 'mSdvMySendCommendtsLikeItemLogo'");
        view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemTitle, "field 'mTvMySendCommendtsLikeItemTitle'");
        target.mTvMySendCommendtsLikeItemTitle = finder.castView(view, R.id.tvMySendCommendtsLikeItemTitle, "field 'mTvMySendCommendtsLikeItemTitle'");
        // The description names both the field and the click method, since this one view serves
        // both.
        view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemReplay, "field 'mTvMySendCommendtsLikeItemReplay' and method 'onReplayClick'");
        target.mTvMySendCommendtsLikeItemReplay = finder.castView(view, R.id.tvMySendCommendtsLikeItemReplay, "field 'mTvMySendCommendtsLikeItemReplay'");
        // The debouncing listener drops a click that comes right after another, so a fast double
        // tap sends one reply event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onReplayClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemDate, "field 'mTvMySendCommendtsLikeItemDate'");
        target.mTvMySendCommendtsLikeItemDate = finder.castView(view, R.id.tvMySendCommendtsLikeItemDate, "field 'mTvMySendCommendtsLikeItemDate'");
        view = finder.findRequiredView(source, R.id.textViewMyDynaTargetContent, "field 'mTextViewMyDynaTargetContent'");
        target.mTextViewMyDynaTargetContent = finder.castView(view, R.id.textViewMyDynaTargetContent, "field 'mTextViewMyDynaTargetContent'");
        view = finder.findRequiredView(source, R.id.dividerMySendCommendtsLikeItem, "field 'mDividerMySendCommendtsLikeItem'");
        // The divider field is a plain View, so no cast is needed.
        target.mDividerMySendCommendtsLikeItem = view;
        view = finder.findRequiredView(source, R.id.tvMySendCommendtsLikeItemContent, "field 'mTvMySendCommendtsLikeItemContent'");
        target.mTvMySendCommendtsLikeItemContent = finder.castView(view, R.id.tvMySendCommendtsLikeItemContent, "field 'mTvMySendCommendtsLikeItemContent'");
    }

    @Override public void unbind(T target) {
        target.mSdvMySendCommendtsLikeItemLogo = null;
        target.mTvMySendCommendtsLikeItemTitle = null;
        target.mTvMySendCommendtsLikeItemReplay = null;
        target.mTvMySendCommendtsLikeItemDate = null;
        target.mTextViewMyDynaTargetContent = null;
        target.mDividerMySendCommendtsLikeItem = null;
        target.mTvMySendCommendtsLikeItemContent = null;
    }
}
