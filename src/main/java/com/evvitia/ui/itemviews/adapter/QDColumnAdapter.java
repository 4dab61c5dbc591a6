/*
 * Backs a RecyclerView of column feeds that can mix posts and recommended columns.
 * QDColumnController chooses view types and builds holders, and onBindViewHolder fills them from
 * mResources and records the furthest bound post position per column. translation turns FeedModels
 * into beans with a display style and drops posts whose column cannot show on the home feed.
 * translationWithRecommand wraps ColumnMetas in the recommend style. buildTopData and
 * buildLoadMoreData then replace or extend the list.
 */
package com.evvitia.ui.itemviews.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evvitia.controller.QDLastPosManager;
import com.evvitia.data.QDEnum.ColumnFeedsDisplayStyle;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnBase;
import com.evvitia.ui.itemviews.controller.QDColumnController;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.widget.QDRecyclerView;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Description: 持有列表数据
 */
public class QDColumnAdapter extends QDRecyclerView.Adapter {
    private List<ColumnsFlowBean> mResources = new ArrayList<>();

    private QDColumnController mColumnController;
    /**
     * Passed to the controller each time a holder is created, so changing it affects only holders
     * built afterwards.
     */
    private boolean mySub = false;
    private boolean isColumnList = false;

    public void setMySub(boolean mySub) {
        this.mySub = mySub;
    }

    public QDColumnAdapter(Context context) {
        this(context, false);
    }

    public QDColumnAdapter(Context context, boolean isColumnList) {
        mColumnController = new QDColumnController(context);
        this.isColumnList = isColumnList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mColumnController.setmySubView(mySub);
        return mColumnController.buildQDViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  QDViewHolderColumnBase) {
            ((QDViewHolderColumnBase)holder).buildDatas(mResources.get(position));
        }
        // When this adapter serves a column list, every bound item is forced to full width and a
        // 270 dp height.
        if(isColumnList){
            holder.itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LocalDisplay.dp2px(270)));
        }
        // Keeps the highest position bound so far, so scrolling back up never lowers the recorded
        // value.
        mLastBindPosition = Math.max(mLastBindPosition,position);
        // A post's position is stored under its column's name; recommended columns (ColumnMeta
        // beans, from translationWithRecommand) have no post and are not recorded.
        if (mResources.get(position).getColumnFlowBean() instanceof FeedModel)
        MManagerCenter.getManager(QDLastPosManager.class)
                .addPosData(((FeedModel) mResources.get(position).getColumnFlowBean()).getPost().getColumn().getName(),mLastBindPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return mColumnController.getItemType(mResources.get(position));
    }

    @Override
    public int getItemCount() {
        return mResources.size();
    }

    public void buildTopData(List<ColumnsFlowBean> datas) {
        // A null list is ignored, while an empty list clears the adapter and refreshes every row.
        if (null != datas) {
            mResources.clear();
            mResources.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void buildLoadMoreData(List<ColumnsFlowBean> datas) {
        // Null or empty lists are skipped; otherwise only the appended range is announced, e.g. 20
        // items plus 10 new ones gives notifyItemRangeInserted(20, 10).
        if (null != datas && datas.size() > 0) {
            int oldIndex = mResources.size();
            mResources.addAll(datas);
            notifyItemRangeInserted(oldIndex, datas.size());
        }
    }


    /**
     * Empties the list and redraws all rows.
     */
    private void clearData() {
        mResources.clear();
        notifyDataSetChanged();
    }

    public ArrayList<ColumnsFlowBean> translation(List<FeedModel> posts) {
        ArrayList<ColumnsFlowBean> listBeans = new ArrayList<>();
        // A null list yields an empty result instead of an exception.
        if (null == posts) {
            return listBeans;
        }

        for (FeedModel feedModel : posts) {
            // Posts whose column show type fails canShowHome are dropped, so the result can be
            // shorter than the input.
            if(!ColumnFeedsDisplayStyle.canShowHome(feedModel.getPost().getColumn().getShow_type())){
                continue;
            }
            // Each kept post carries the style chosen by buildDisplayStyle from its column, which
            // the controller's getItemType can then read.
            listBeans.add(new ColumnsFlowBean()
                    .setColumnStyle(buildDisplayStyle(feedModel.getPost().getColumn()))
                    .setColumnFlowBean(feedModel));
        }
        return listBeans;
    }

    public ArrayList<ColumnsFlowBean> translationWithRecommand(Collection<ColumnMeta> metas) {
        ArrayList<ColumnsFlowBean> listBeans = new ArrayList<>();

        // metas must not be null; every meta gets the recommend style regardless of its own
        // show_type.
        for(ColumnMeta columnMeta : metas){
            listBeans.add(new ColumnsFlowBean()
                    .setColumnStyle(ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleRecommend.value)
                    .setColumnFlowBean(columnMeta));
        }
        return listBeans;
    }

    /**
     * Returns the column's show_type when it equals one of the eight listed display styles, and
     * the Unknow style otherwise. For example, a show_type equal to the TopPicture value returns
     * that value, while any unlisted number falls through to Unknow.
     */
    private int buildDisplayStyle(ColumnMeta columnMeta) {
        if(columnMeta.getShow_type() == ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value) {
            return ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value;
        }
        else if(columnMeta.getShow_type() == ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value){
            return ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value;
        }
        else if(columnMeta.getShow_type() == ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value){
            return ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value;
        }
        else if(columnMeta.getShow_type() == ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTheTalk.value){
            return ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTheTalk.value;
        }
        else if(columnMeta.getShow_type() == ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value){
            return ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value;
        }
        else if(columnMeta.getShow_type() == ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value){
            return ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value;
        }
        else if(columnMeta.getShow_type() == ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value){
            return ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value;
        }
        else if(columnMeta.getShow_type() == ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleVideo.value){
            return ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleVideo.value;
        }
        return ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleUnknow.value;
    }
}
