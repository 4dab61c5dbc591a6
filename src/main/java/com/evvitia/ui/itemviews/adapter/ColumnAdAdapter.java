/*
 * Backs a RecyclerView of column feed items. ColumnAdController picks each item's view type and
 * builds its holder. onBindViewHolder fills QDViewHolderColumnBase holders from mResources and
 * records the furthest bound position under the post's column name. buildTopData replaces the
 * list, buildLoadMoreData appends to it, and translation wraps FeedModels into ColumnsFlowBeans
 * for either call.
 */
package com.evvitia.ui.itemviews.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evvitia.controller.QDLastPosManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnBase;
import com.evvitia.ui.itemviews.controller.ColumnAdController;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.widget.QDRecyclerView;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 持有列表数据
 */
public class ColumnAdAdapter extends QDRecyclerView.Adapter {
    private List<ColumnsFlowBean> mResources = new ArrayList<>();
    private boolean isColumnList = false;

    private ColumnAdController mColumnAdController;

    public ColumnAdAdapter(Context context) {
        this(context, false);
    }

    public ColumnAdAdapter(Context context, boolean isColumnList) {
        mColumnAdController = new ColumnAdController(context);
        this.isColumnList = isColumnList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mColumnAdController.buildQDViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QDViewHolderColumnBase) {
            ((QDViewHolderColumnBase) holder).buildDatas(mResources.get(position));
        }
        if(isColumnList){
            // When isColumnList is set, every bound item is forced to full width and a 270 dp
            // height.
            holder.itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LocalDisplay.dp2px(270)));
        }

        // mLastBindPosition only grows: binding 7 and then 3 keeps 7. Each bean must wrap a
        // FeedModel whose post has a column, because the cast and getters on the next line are not
        // checked.
        mLastBindPosition = Math.max(mLastBindPosition,position);
        MManagerCenter.getManager(QDLastPosManager.class)
                .addPosData(((FeedModel) mResources.get(position).getColumnFlowBean()).getPost().getColumn().getName(),mLastBindPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return mColumnAdController.getItemType(mResources.get(position));
    }


    @Override
    public int getItemCount() {
        return mResources.size();
    }

    public void buildTopData(List<ColumnsFlowBean> datas) {
        if (null != datas) {
            // A null list is ignored, while an empty one clears the adapter.
            mResources.clear();
            mResources.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void buildLoadMoreData(List<ColumnsFlowBean> datas) {
        if (null != datas && datas.size() > 0) {
            int oldIndex = mResources.size();
            mResources.addAll(datas);
            // Only the new range is announced: 10 existing items plus 5 new ones gives
            // notifyItemRangeInserted(10, 5).
            notifyItemRangeInserted(oldIndex, datas.size());
        }
    }


    public ArrayList<ColumnsFlowBean> translation(List<FeedModel> posts) {
        ArrayList<ColumnsFlowBean> listBeans = new ArrayList<>();

        // posts must not be null; no column style is set and no post is filtered out.
        for (FeedModel qdBaseBean : posts) {
            listBeans.add(new ColumnsFlowBean()
                    .setColumnFlowBean(qdBaseBean));
        }
        return listBeans;
    }

}
