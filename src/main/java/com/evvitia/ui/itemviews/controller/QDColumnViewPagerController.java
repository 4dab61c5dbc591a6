/*
 * Turns a column's display style code into the item view that renders it. getItemType reads the
 * style from a ColumnsFlowBean and passes it through only if it is one of seven known codes,
 * otherwise returning the Unknow code. buildQDColumnItemView then takes such a code and builds the
 * matching QDColumnViewPagerItem subclass with the stored Context. Codes it does not recognise,
 * including Unknow, get the description layout, so every code yields a view.
 */
package com.evvitia.ui.ItemViews.Controller;

import android.content.Context;
import android.view.View;

import com.evvitia.data.QDEnum;
import com.evvitia.ui.itemviews.flowbeans.ColumnsFlowBean;
import com.evvitia.ui.ItemViews.QDColumnViewPagerItem.QDColumnViewPagerBestDesignAndBook;
import com.evvitia.ui.ItemViews.QDColumnViewPagerItem.QDColumnViewPagerHaveDescription;
import com.evvitia.ui.ItemViews.QDColumnViewPagerItem.QDColumnViewPagerItemBase;
import com.evvitia.ui.ItemViews.QDColumnViewPagerItem.QDColumnViewPagerMovie;
import com.evvitia.ui.ItemViews.QDColumnViewPagerItem.QDColumnViewPagerMyRecommend;
import com.evvitia.ui.ItemViews.QDColumnViewPagerItem.QDColumnViewPagerNormalSmall;
import com.evvitia.ui.ItemViews.QDColumnViewPagerItem.QDColumnViewPagerTopImageToday;

public class QDColumnViewPagerController {

    /**
     * Context passed to every item view this controller builds.
     */
    private Context mContext;

    public QDColumnViewPagerController(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * The Experiment code reuses the HaveDescription view, so the seven known codes map onto six
     * view classes. For example, the Movie code builds a QDColumnViewPagerMovie, while Unknow
     * falls through to the final else and builds a QDColumnViewPagerHaveDescription.
     */
    public View buildQDColumnItemView(int itemType){
        QDColumnViewPagerItemBase columnItem;

        if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value
                || itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value){
            columnItem = new QDColumnViewPagerHaveDescription(mContext);
        }else if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value){
            columnItem = new QDColumnViewPagerBestDesignAndBook(mContext);
        }else if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value){
            columnItem = new QDColumnViewPagerTopImageToday(mContext);
        }else if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value){
            columnItem = new QDColumnViewPagerNormalSmall(mContext);
        }else if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value){
            columnItem = new QDColumnViewPagerMovie(mContext);
        }else if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleRecommend.value){
            columnItem = new QDColumnViewPagerMyRecommend(mContext);
        }else{
            columnItem = new QDColumnViewPagerHaveDescription(mContext);
        }

        // Returned as a plain View, so callers must cast it to reach any QDColumnViewPagerItemBase
        // methods.
        return columnItem;
    }

    /**
     * Every branch returns the same value it compared against, so a known style comes back
     * unchanged and only an unrecognised style is replaced by the Unknow code.
     */
    public int getItemType(ColumnsFlowBean columnsFlowBean){
        int itemType = columnsFlowBean.getColumnStyle();

        if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value){
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value;
        }else if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value){
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value;
        }else if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value){
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value;
        }else if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value){
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value;
        }else if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value){
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value;
        }else if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleRecommend.value){
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleRecommend.value;
        }else if(itemType == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value){
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value;
        }else{
            // An Unknow result passed to buildQDColumnItemView still produces the description
            // view, because that method's fallback branch covers it.
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleUnknow.value;
        }
    }
}
