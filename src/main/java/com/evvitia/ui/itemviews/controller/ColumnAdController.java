/*
 * Chooses and creates view holders for ad items in a column feed. getItemType turns a flow bean
 * into a type number, and buildQDViewHolder inflates the large or small ad layout for that number.
 * For any other number it returns null.
 */
package com.evvitia.ui.itemviews.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvitia.data.QDEnum;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.columnadviewholder.ViewHolderColumnAdLarge;
import com.evvitia.ui.itemviews.columnadviewholder.ViewHolderColumnAdSmall;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.ui.itemviews.homeviewholder.QDViewHolderBase;

public class ColumnAdController {

    private LayoutInflater mLayoutInflater;
    private boolean mySubView = false;

    public void setmySubView(boolean mySubView) {
        this.mySubView = mySubView;
    }

    public ColumnAdController(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * Each view is inflated with viewGroup as the parent for layout parameters but is not attached
     * to it, which is what RecyclerView expects of a new holder's view.
     */
    public QDViewHolderBase buildQDViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == QDEnum.ColumnAdGenre.COLUMN_AD_LARGE.value) {
            return new ViewHolderColumnAdLarge(mLayoutInflater.inflate(R.layout.view_column_ad_large_layout, viewGroup, false));
        } else if (viewType == QDEnum.ColumnAdGenre.COLUMN_AD_SMALL.value) {
            return  new ViewHolderColumnAdSmall(mLayoutInflater.inflate(R.layout.view_column_ad_small_layout, viewGroup, false));
        }
        return null;
    }

    /**
     * A null bean or a null payload gives COLUMN_AD_UNKNOWN. Otherwise the type is the show_type
     * of the post's column. The payload must be a FeedModel, or the cast throws.
     */
    public int getItemType(ColumnsFlowBean flowBean) {
        if (flowBean == null || flowBean.getColumnFlowBean() == null) {
            return QDEnum.ColumnAdGenre.COLUMN_AD_UNKNOWN.value;
        }
        FeedModel feedModel = (FeedModel) flowBean.getColumnFlowBean();
        if (feedModel == null) {
            return QDEnum.ColumnAdGenre.COLUMN_AD_UNKNOWN.value;
        } else {
            return feedModel.getPost().getColumn().getShow_type();
        }
    }
}
