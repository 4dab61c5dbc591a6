/*
 * Connects the system-message holder's five view fields to views in its item layout by id, and
 * clears them again. bind finds each view under the source, casts it to the field's type and
 * assigns it. unbind sets every field back to null, so the holder may read its fields only between
 * the two calls.
 */
package com.evvitia.ui.ItemViews.QDViewHolderMyMessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDMyMessageSystemMessageHolder$$ViewBinder<T extends QDMyMessageSystemMessageHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which does not return null when the id is missing from
     * the layout. The quoted field name is only used to name the failing field in the error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvMyMessageCuriosityTitle, "field 'mTvMyMessageCuriosityTitle'");
        target.mTvMyMessageCuriosityTitle = finder.castView(view, R.id.tvMyMessageCuriosityTitle, "field 'mTvMyMessageCuriosityTitle'");
        view = finder.findRequiredView(source, R.id.tvMyMessageCuriosityDescription, "field 'mTvMyMessageCuriosityDescription'");
        target.mTvMyMessageCuriosityDescription = finder.castView(view, R.id.tvMyMessageCuriosityDescription, "field 'mTvMyMessageCuriosityDescription'");
        // castView returns the type of the assigned field, so the same call gives ImageView here
        // and TextView for the other four.
        view = finder.findRequiredView(source, R.id.sdvMyMessageCuriositySologan, "field 'mSdvMyMessageCuriositySologan'");
        target.mSdvMyMessageCuriositySologan = finder.castView(view, R.id.sdvMyMessageCuriositySologan, "field 'mSdvMyMessageCuriositySologan'");
        view = finder.findRequiredView(source, R.id.tvMyMessageCuriosityContent, "field 'mTvMyMessageCuriosityContent'");
        target.mTvMyMessageCuriosityContent = finder.castView(view, R.id.tvMyMessageCuriosityContent, "field 'mTvMyMessageCuriosityContent'");
        view = finder.findRequiredView(source, R.id.tvMyMessageCuriosityDiscountCode, "field 'mTvMyMessageCuriosityDiscountCode'");
        target.mTvMyMessageCuriosityDiscountCode = finder.castView(view, R.id.tvMyMessageCuriosityDiscountCode, "field 'mTvMyMessageCuriosityDiscountCode'");
    }

    /**
     * Nulling the fields drops the holder's references to views of a layout that is no longer
     * bound. Reading a field after this gives null.
     */
    @Override public void unbind(T target) {
        target.mTvMyMessageCuriosityTitle = null;
        target.mTvMyMessageCuriosityDescription = null;
        target.mSdvMyMessageCuriositySologan = null;
        target.mTvMyMessageCuriosityContent = null;
        target.mTvMyMessageCuriosityDiscountCode = null;
    }
}
