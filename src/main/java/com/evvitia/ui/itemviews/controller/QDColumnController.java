/*
 * Maps column feed items to display-style numbers and builds the matching view holder for each
 * style. getItemType reads the bean's column style, passes through only the nine values it checks,
 * and folds anything else into the unknown style. buildQDViewHolder then inflates the layout for
 * that style and wraps it in its holder. Most holders receive the mySubView flag when they are
 * created, so setmySubView must be called before holders are built for the flag to affect them.
 */
package com.evvitia.ui.itemviews.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvitia.data.QDEnum;
import com.evvitia.ui.R;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnBestDesignAndBook;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnHaveDescription;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnMovie;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnMyRecommend;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnNormalSmall;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnTheTalk;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnTopImageToday;
import com.evvitia.ui.itemviews.columnviewholder.QDViewHolderColumnVideo;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.ui.itemviews.homeviewholder.QDViewHolderBase;

public class QDColumnController {
    private LayoutInflater mLayoutInflater;
    private boolean mySubView = false;

    /**
     * Affects only holders created after this call; existing holders keep the boolean value they
     * were given at construction.
     */
    public void setmySubView(boolean mySubView) {
        this.mySubView = mySubView;
    }

    public QDColumnController(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * Returns null for any style that has no branch here, which includes the unknown style from
     * getItemType whenever its value matches none of the checked ones.
     */
    public QDViewHolderBase buildQDViewHolder(ViewGroup viewGroup, int viewType) {
        // The experiment style has no holder of its own and is shown with the same description
        // holder and layout.
        if (viewType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value   //有描述类型
                || viewType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value) {
            return new QDViewHolderColumnHaveDescription(mLayoutInflater.inflate(R.layout.view_column_have_description, viewGroup, false), mySubView);
        }
        else if(viewType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value){  //最佳设计和推荐书单
            return new QDViewHolderColumnBestDesignAndBook(mLayoutInflater.inflate(R.layout.view_column_best_design_and_book,viewGroup,false), mySubView);
        }
        else if(viewType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value){  //今日头像
            return new QDViewHolderColumnTopImageToday(mLayoutInflater.inflate(R.layout.view_column_topimagetoday,viewGroup,false), mySubView);
        }
        else if(viewType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTheTalk.value){ //说的那么回事儿
            return new QDViewHolderColumnTheTalk(mLayoutInflater.inflate(R.layout.view_column_the_talk,viewGroup,false), mySubView);
        }
        else if(viewType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value){
            return new QDViewHolderColumnNormalSmall(mLayoutInflater.inflate(R.layout.view_column_normal_small,viewGroup,false), mySubView);
        }
        else if(viewType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value){     //电影入口
            return new QDViewHolderColumnMovie(mLayoutInflater.inflate(R.layout.view_column_movie,viewGroup,false), mySubView);
        }
        else if(viewType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleRecommend.value){  //我爱推荐
            // This holder's constructor takes no mySubView flag, so setmySubView has no effect on
            // recommend items.
            return new QDViewHolderColumnMyRecommend(mLayoutInflater.inflate(R.layout.view_column_recommend, viewGroup, false));
        }
        else if(viewType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleVideo.value){  //视频
            // Video holders always get false here, whatever mySubView holds.
            return new QDViewHolderColumnVideo(mLayoutInflater.inflate(R.layout.view_column_video,viewGroup,false), false);
        }
        return null;
    }

    /**
     * There is no null check, so flowBean must not be null. Each matching branch returns the style
     * unchanged, so for a checked style the result equals getColumnStyle(). For example, a bean
     * whose style is the movie value gets that same movie value back. Any style outside the nine
     * checked values gets the unknown style.
     */
    public int getItemType(ColumnsFlowBean flowBean){

        if (flowBean.getColumnStyle() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value) { //有描述类型
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value;
        } else if (flowBean.getColumnStyle() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value) {//最佳设计&推荐书单
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value;
        } else if (flowBean.getColumnStyle() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value){ //今日头像
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value;
        } else if ((flowBean.getColumnStyle() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTheTalk.value)) {     //说的那么回事儿
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTheTalk.value;
        }else if (flowBean.getColumnStyle() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value){   //普通头像
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value;
        }else if(flowBean.getColumnStyle() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value){
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value;
        }else if(flowBean.getColumnStyle() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleRecommend.value){
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleRecommend.value;
        }else if(flowBean.getColumnStyle() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value){
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value;
        }else if(flowBean.getColumnStyle() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleVideo.value){
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleVideo.value;
        }else {
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleUnknow.value;
        }
    }
}
