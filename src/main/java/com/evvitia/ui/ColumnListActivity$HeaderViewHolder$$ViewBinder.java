/*
 * Fills the seven fields of the column page's header holder from the inflated header view, and
 * sets them back to null on unbind. Each field is looked up by its resource id and cast to the
 * declared field type. The holder's constructor runs bind once.
 */
package com.evvitia.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.R;
import com.evvitia.ui.views.PraiseCloudView;
import com.evvitia.ui.views.SubscribeView;

public class ColumnListActivity$HeaderViewHolder$$ViewBinder<T extends ColumnListActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup throws if the header layout has no view with that id. The cast also
     * fails if the view is of a different type, for example if the subscribe id does not point to
     * a SubscribeView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sdvColumnListHeaderLogo, "field 'mSdvColumnListHeaderLogo'");
        target.mSdvColumnListHeaderLogo = finder.castView(view, R.id.sdvColumnListHeaderLogo, "field 'mSdvColumnListHeaderLogo'");
        view = finder.findRequiredView(source, R.id.tvColumnListHeaderTitle, "field 'mTvColumnListHeaderTitle'");
        target.mTvColumnListHeaderTitle = finder.castView(view, R.id.tvColumnListHeaderTitle, "field 'mTvColumnListHeaderTitle'");
        view = finder.findRequiredView(source, R.id.tvColumnListHeaderContent, "field 'mTvColumnListHeaderContent'");
        target.mTvColumnListHeaderContent = finder.castView(view, R.id.tvColumnListHeaderContent, "field 'mTvColumnListHeaderContent'");
        view = finder.findRequiredView(source, R.id.ivColumnListHeaderSubscribe, "field 'mIvColumnListHeaderSubscribe'");
        target.mIvColumnListHeaderSubscribe = finder.castView(view, R.id.ivColumnListHeaderSubscribe, "field 'mIvColumnListHeaderSubscribe'");
        view = finder.findRequiredView(source, R.id.llColumnListHeaderAuthorStatement, "field 'mLlColumnListHeaderAuthorStatement'");
        target.mLlColumnListHeaderAuthorStatement = finder.castView(view, R.id.llColumnListHeaderAuthorStatement, "field 'mLlColumnListHeaderAuthorStatement'");
        view = finder.findRequiredView(source, R.id.tvColumnListHeaderAttention, "field 'mTvColumnListHeaderAttention'");
        target.mTvColumnListHeaderAttention = finder.castView(view, R.id.tvColumnListHeaderAttention, "field 'mTvColumnListHeaderAttention'");
        view = finder.findRequiredView(source, R.id.pcvColumnListHeaderAttention, "field 'mPcvColumnListHeaderAttention'");
        target.mPcvColumnListHeaderAttention = finder.castView(view, R.id.pcvColumnListHeaderAttention, "field 'mPcvColumnListHeaderAttention'");
    }

    /**
     * Nulls every field that bind set, so the holder keeps no views after unbind.
     */
    @Override public void unbind(T target) {
        target.mSdvColumnListHeaderLogo = null;
        target.mTvColumnListHeaderTitle = null;
        target.mTvColumnListHeaderContent = null;
        target.mIvColumnListHeaderSubscribe = null;
        target.mLlColumnListHeaderAuthorStatement = null;
        target.mTvColumnListHeaderAttention = null;
        target.mPcvColumnListHeaderAttention = null;
    }
}
