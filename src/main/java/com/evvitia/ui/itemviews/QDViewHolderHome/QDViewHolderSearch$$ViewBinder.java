/*
 * Fills the six view fields of a QDViewHolderSearch from a row's view hierarchy and clears them
 * again. bind looks each view up by resource id and casts it to its field's type, and unbind sets
 * every field back to null.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderSearch$$ViewBinder<T extends QDViewHolderSearch> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails when an id is missing from source, and the quoted field name passed
     * with each lookup and cast names that field in the failure message. Each field is assigned
     * from its own lookup in declaration order.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textViewSearchResultContent, "field 'mTextViewSearchResultContent'");
        target.mTextViewSearchResultContent = finder.castView(view, R.id.textViewSearchResultContent, "field 'mTextViewSearchResultContent'");
        view = finder.findRequiredView(source, R.id.textViewSearchResultTitle, "field 'mTextViewSearchResultTitle'");
        target.mTextViewSearchResultTitle = finder.castView(view, R.id.textViewSearchResultTitle, "field 'mTextViewSearchResultTitle'");
        view = finder.findRequiredView(source, R.id.textViewSearchItemDate, "field 'mTextViewSearchItemDate'");
        target.mTextViewSearchItemDate = finder.castView(view, R.id.textViewSearchItemDate, "field 'mTextViewSearchItemDate'");
        view = finder.findRequiredView(source, R.id.textViewSearchItemAuthor, "field 'mTextViewSearchItemAuthor'");
        target.mTextViewSearchItemAuthor = finder.castView(view, R.id.textViewSearchItemAuthor, "field 'mTextViewSearchItemAuthor'");
        view = finder.findRequiredView(source, R.id.textViewSearchItemLabel, "field 'mTextViewSearchItemLabel'");
        target.mTextViewSearchItemLabel = finder.castView(view, R.id.textViewSearchItemLabel, "field 'mTextViewSearchItemLabel'");
        view = finder.findRequiredView(source, R.id.cubeImageViewSearchResultLogo, "field 'mCubeImageViewSearchResultLogo'");
        target.mCubeImageViewSearchResultLogo = finder.castView(view, R.id.cubeImageViewSearchResultLogo, "field 'mCubeImageViewSearchResultLogo'");
    }

    /**
     * Drops the target's references to all six views; buildDatas on that target would then find
     * null fields until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mTextViewSearchResultContent = null;
        target.mTextViewSearchResultTitle = null;
        target.mTextViewSearchItemDate = null;
        target.mTextViewSearchItemAuthor = null;
        target.mTextViewSearchItemLabel = null;
        target.mCubeImageViewSearchResultLogo = null;
    }
}
