/*
 * Connects the six view fields of SearchItemViewHolder to views in its layout through
 * ButterKnife's ViewBinder interface. bind looks up each view by id in the given source, casts it
 * to the field's type and assigns it to the field. unbind sets every one of those fields back to
 * null. The string passed with each lookup names the target field, for ButterKnife's error
 * messages.
 */
package com.evvitia.ui.search.recycler;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class SearchItemViewHolder$$ViewBinder<T extends SearchItemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails instead of returning null when an id is missing from source, so a
     * layout without any one of these ids stops binding at that view.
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
        view = finder.findRequiredView(source, R.id.layout, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.layout, "field 'mLinearLayout'");
    }

    /**
     * Clears the same six fields that bind set, so the holder keeps no view references after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.mTextViewSearchResultContent = null;
        target.mTextViewSearchResultTitle = null;
        target.mTextViewSearchItemDate = null;
        target.mTextViewSearchItemAuthor = null;
        target.mTextViewSearchItemLabel = null;
        target.mLinearLayout = null;
    }
}
