package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;
import android.view.ViewGroup;

import com.evvitia.data.DataBase.ReadDAO;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;

public abstract class QDViewHolderFeedBase extends QDViewHolderBase implements ReadStatusChange{

    /**
     * Sentinel only compared against suggestHeight. Any other returned value overrides the layout
     * height.
     */
    private final int DefaultSuggestHeight = -1384;

    public QDViewHolderFeedBase(View itemView) {
        super(itemView);
        // suggestHeight is called from this constructor, before subclass fields are initialised.
        // Overrides must not depend on them.
        if (suggestHeight() != DefaultSuggestHeight) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Without layout params the height is left as the layout defines it.
            if (lp != null) {
                lp.height = suggestHeight();
                itemView.setLayoutParams(lp);
            }
        }
    }

    public abstract void buildDatas(FeedsFlowBean feedsFlowBean);

    /**
     * Height to force on the item view; the default value keeps the layout's own height.
     */
    public int suggestHeight() {
        return DefaultSuggestHeight;
    }

    /**
     * Whether the item with the given id and type has been read.
     */
    protected boolean getReadStatus(int articleId, String type) {
        return ReadDAO.getInstance().isRead(articleId, type);
    }
}
