/*
 * Placeholder holder for items with nothing to show: it keeps the inflated view as is and ignores
 * binding and night mode.
 */
package com.evvitia.ui.QDCategory.ItemViews;

import android.view.View;

import com.evvitia.ui.net.model.ArticleMeta;

public class QCNoneViewHolder extends QCViewHolderBase {
    public QCNoneViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ArticleMeta articleMeta) {

    }

    @Override
    public void configNightMode(boolean isNightMode) {

    }
}
