/*
 * Shows a horizontal pager of column cards built from ColumnsFlowBean data. translation turns
 * FeedModels into beans, dropping columns whose show_type canShow rejects, and buildColumnDatas
 * installs them. instantiateItem then asks QDColumnViewPagerController for an item type and view
 * per position, fills the view, registers it on the bus and records it in visibleItem. When mySub
 * is set each page is wrapped with an underline text view, and a column title opens
 * ColumnListActivity. getPageWidth sizes pages by style, and recycleVisibleItem unregisters the
 * built items from the bus.
 */
package com.evvitia.ui.ItemViews.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.data.QDEnum;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedModel;
import com.evvitia.ui.ItemViews.Controller.QDColumnViewPagerController;
import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;
import com.evvitia.ui.ItemViews.QDColumnViewPagerItem.QDColumnViewPagerItemBase;
import com.evvitia.ui.R;
import com.evvitia.ui.columnlist.ColumnListActivity;
import com.evvitia.ui.views.UnderLineTextView;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * Pager of column cards. Each page's view is built once per data set, cached in list by position,
 * and returned as its own key object.
 */
public class QDColumnViewPagerAdapter extends PagerAdapter {
    private List<View> list = new ArrayList<View>();
    private List<ColumnsFlowBean> mResources = new ArrayList<ColumnsFlowBean>();
    /**
     * Read only while a page is built, so it must be set before the pages it should affect are
     * created; cached pages keep the wrapping they were built with.
     */
    private boolean mySub = false;
    private QDColumnViewPagerController qdColumnViewPagerController;
    private Context mContext;

    public void setMySub(boolean mySub) {
        this.mySub = mySub;
    }

    public QDColumnViewPagerAdapter(Context mContext) {

        qdColumnViewPagerController = new QDColumnViewPagerController(mContext);
        this.mContext = mContext;
    }

    public void buildColumnDatas(List<ColumnsFlowBean> data) {
        // An empty list leaves the current pages in place. data must not be null. New data drops
        // the cached pages, so every page is built again from it.
        if (data.size() != 0) {
            mResources.clear();
            mResources.addAll(data);
            list.clear();
            // Items from the old data are unregistered from the bus before visibleItem is cleared;
            // clearing first would leave them registered with no reference kept here.
            recycleVisibleItem();
            visibleItem.clear();
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemPosition(Object object) {
        // The pages shown are dropped on notifyDataSetChanged and built again from the new data.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // view is the freshly built item; view2 is what the pager holds, either the cached page or
        // view, wrapped when mySub is set.
        View view = null;
        View view2 = null;
        // A cached page is reused as is. buildColumnDatas clears the cache, so new data builds
        // the pages again.
        if (list.size() > position && list.get(position) != null) {
            view2 = list.get(position);
        } else {
            int itemtype = qdColumnViewPagerController.getItemType(mResources.get(position));
            view = qdColumnViewPagerController.buildQDColumnItemView(itemtype);
            // Only QDColumnViewPagerItemBase views get data and a bus registration; any other view
            // gets no data here and is not tracked in visibleItem.
            if (view instanceof QDColumnViewPagerItemBase) {
                ((QDColumnViewPagerItemBase) view).buildDatas(mResources.get(position));
                ((QDColumnViewPagerItemBase) view).registerBus();
                visibleItem.add(((QDColumnViewPagerItemBase) view));
            }
            // The wrapper from mySubView replaces the item as the page, so padding, caching and
            // the pager key all apply to the wrapper.
            if (mySub) {
                view2 = mySubView(mContext, view);
                TextView column_name_mysub = (TextView) view2.findViewById(R.id.column_name_mysub);
                // The cast holds for beans made by translation, which stores a FeedModel in each;
                // the title shows the name of the post's column.
                column_name_mysub.setText(((FeedModel) mResources.get(position).getColumnFlowBean()).getPost().getColumn().getName());
                column_name_mysub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Home_MySub_ColumnTitle_Click.toString(), "首页-我的订阅", "点击栏目");
                        Intent intent = new Intent(mContext, ColumnListActivity.class);
                        // mResources is read when the click happens, so the extra is the column of
                        // whichever bean holds this position at that time.
                        intent.putExtra("key_column_id", ((FeedModel) mResources.get(position).getColumnFlowBean()).getPost().getColumn());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                view2 = view;
            }

            // Padding goes on the outer page, the wrapper when mySub is set: 20dp left, 5dp top,
            // none right or bottom.
            view2.setPadding(LocalDisplay.dp2px(20f), LocalDisplay.dp2px(5f), 0, 0);

            // After buildColumnDatas the pager may build a later page first, so the list is
            // padded with nulls up to position.
            while (list.size() <= position) {
                list.add(null);
            }
            list.set(position, view2);
        }
        // destroyItem removes the view from the container but keeps it in list, so a reused page
        // is added back here.
        container.addView(view2);
        return view2;
    }

    /**
     * Stacks the page above a new UnderLineTextView in a vertical LinearLayout, both centred
     * horizontally.
     */
    private View mySubView(Context context, View v) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        UnderLineTextView underLineTextView = new UnderLineTextView(context);
        underLineTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.addView(v);
        ll.addView(underLineTextView);
        return ll;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the page stays in list and in visibleItem, still registered on
        // the bus.
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // Widths as fractions of the pager: HaveDescription and Experiment 0.77777777, TopPicture
        // 0.8, any other style 0.45833333; two pages of the last kind take 0.91666666, so part of
        // a third stays in view.
        int itemtype = qdColumnViewPagerController.getItemType(mResources.get(position));
        if (itemtype == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value || itemtype == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value) {
            return 0.77777777f;
        } else if (itemtype == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value) {
            return 0.8f;
        } else {
            return 0.45833333f;
        }
    }

    public ArrayList<ColumnsFlowBean> translation(List<FeedModel> list) {
        ArrayList<ColumnsFlowBean> mLists = new ArrayList<ColumnsFlowBean>();
        // Keeps input order and leaves out any feed whose column show_type fails canShow, so bean
        // positions need not match the feed list's indices.
        for (FeedModel feed : list) {
            if (QDEnum.ColumnFeedsDisplayStyle.canShow(feed.getPost().getColumn().getShow_type())) {
                ColumnsFlowBean task = new ColumnsFlowBean()
                        .setColumnStyle(buildDisplayStyle(feed.getPost().getColumn()))
                        .setColumnFlowBean(feed);
                mLists.add(task);
            }

        }
        return mLists;
    }

    /**
     * 根据默认的数据配置选择显示的样式
     */
    private int buildDisplayStyle(ColumnMeta column) {
        // Each recognised show_type maps to the same value; any other value gives the Unknow
        // style.
        if (column.getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value) {
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value;
        } else if (column.getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value) {
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value;
        } else if (column.getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value) {
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTopPicture.value;
        } else if (column.getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTheTalk.value) {
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleTheTalk.value;
        } else if (column.getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value) {
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value;
        } else if (column.getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value) {
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value;
        } else if (column.getShow_type() == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value) {
            return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value;

        }
        return QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleUnknow.value;
    }

    /**
     * Items built by instantiateItem and registered on the bus; getVisibleItem returns this same
     * list.
     */
    protected ArrayList<QDColumnViewPagerItemBase> visibleItem = new ArrayList<QDColumnViewPagerItemBase>();

    public ArrayList<QDColumnViewPagerItemBase> getVisibleItem() {
        return visibleItem;
    }

    public void recycleVisibleItem() {
        // Unregisters each item but leaves the list as it is; buildColumnDatas clears it right
        // after this call.
        for (QDColumnViewPagerItemBase childHolder : visibleItem) {
            childHolder.unRegisterBus();
        }
    }

}
