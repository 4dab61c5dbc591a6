/*
 * Feeds a home-feed RecyclerView from FeedsResponse pages: buildTopData clears and reloads with
 * ads allowed, buildLoadMoreData appends without them, and both pass the response through
 * InformationFlowInsertSlave.sortResouces before appending to mResources. View creation and item
 * types come from QDFeedsItemViewController, which also supplies the "my subscription" item.
 * buildData and callSubscribeChange keep that item at index 18 when the insert flag is on, the
 * user is logged in and the subscribed-column set is non-empty. Attaching and detaching start and
 * stop video ad holders, and each attach also records the furthest attached position.
 */
package com.evvitia.ui.ItemViews.Adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evvitia.controller.InformationFlowInsertSlave;
import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.ItemViews.Controller.QDFeedsItemViewController;
import com.evvitia.ui.ItemViews.FlowBeans.FeedsFlowBean;
import com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderBase;
import com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderColumn;
import com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderFeedBase;
import com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderVideoAd;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.views.QDRecyclerView;

import java.util.ArrayList;
import java.util.List;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class InformaitonFlowAdapter extends QDRecyclerView.Adapter {
    /**
     * Backs every position; getResources returns this same list, so edits made through it need a
     * matching notify call.
     */
    private List<FeedsFlowBean> mResources = new ArrayList<FeedsFlowBean>();
    private QDFeedsItemViewController mQDFeedsItemViewController;
    /**
     * One RecycledViewPool, made in the constructor, goes to every holder built in
     * onCreateViewHolder, so their nested horizontal lists draw on a single pool.
     */
    private final QDViewHolderColumn.HorizontalRecyclerController mHorizontalRecyclerController;
    private InformationFlowInsertSlave insertSlave;
    /**
     * Off by default; while false, buildData and callSubscribeChange never add or remove the
     * subscription item.
     */
    private boolean mNeedInsertUserItem;
    private NativeBaseActivity mNativeBaseActivity;
    /**
     * Highest adapter position seen in onViewAttachedToWindow; it starts at 4, only grows, and is
     * not reset by clearData.
     */
    private int position = 4;

    public int getPosition() {
        return position;
    }

    public InformaitonFlowAdapter(NativeBaseActivity nativeBaseActivity) {
        this(nativeBaseActivity, null);
    }

    public InformaitonFlowAdapter(NativeBaseActivity nativeBaseActivity,
                                  @Nullable ViewGroup itemRoot) {
        mNativeBaseActivity = nativeBaseActivity;
        mQDFeedsItemViewController = new QDFeedsItemViewController(nativeBaseActivity, itemRoot);
        insertSlave = new InformationFlowInsertSlave();
        mHorizontalRecyclerController = new QDViewHolderColumn.HorizontalRecyclerController(
                new RecyclerView.RecycledViewPool(), nativeBaseActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type is built by the controller, which also receives the shared horizontal
        // controller.
        return mQDFeedsItemViewController.buildQDViewHolder(parent, viewType,
                mHorizontalRecyclerController);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only feed holders get a bean here; other holder types are given no data at this point.
        if (holder instanceof QDViewHolderFeedBase) {
            ((QDViewHolderFeedBase) holder).buildDatas(mResources.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mQDFeedsItemViewController.getItemType(mResources.get(position));
    }

    @Override
    public int getItemCount() {
        return mResources.size();
    }

    public List<FeedsFlowBean> getResources() {
        return mResources;
    }

    public void setActionBarHided(boolean ActionBarHided) {
        mQDFeedsItemViewController.setActionBarHided(ActionBarHided);
    }

    public boolean ismNeedInsertUserItem() {
        return mNeedInsertUserItem;
    }

    public void setmNeedInsertUserItem(boolean mNeedInsertUserItem) {
        this.mNeedInsertUserItem = mNeedInsertUserItem;
    }

    public void buildTopData(FeedsResponse information) {
        // A null response is ignored and the current items stay; otherwise the list is cleared
        // first, so the new page starts at position 0 with ads allowed.
        if (information != null) {
            clearData();
            buildData(information, true);
        }
    }

    public void buildLoadMoreData(FeedsResponse information) {
        buildData(information, false);
    }

    private void buildData(FeedsResponse information, boolean showAd) {
        // showAd is passed on to the sorter, true for a top reload and false for a load-more page.
        ArrayList<FeedsFlowBean> newDatas = insertSlave.sortResouces(information, showAd);
        if (mNeedInsertUserItem) {
            boolean isLogin = mNativeBaseActivity.getUserInformationManager().isLogin();
            if (isLogin && mResources != null
                    && !mResources.contains(mQDFeedsItemViewController.mySubscribeViewHolder())) {
                // The item lands at absolute index 18 only when this page crosses it: with 10
                // items held and 12 new, 22 > 18 and 18 >= 10, so it goes in at newDatas index 8,
                // which becomes position 18 after addAll. With exactly 18 held it leads the new
                // page; with 19 or more held nothing is inserted here.
                if (mResources.size() + newDatas.size() > 18 && 18 >= mResources.size()) {
                    if (MManagerCenter.getManager(QDSubscribeManager.class)
                            .getmMySubColumnSet().size() > 0) {
                        newDatas.add(18 - mResources.size(),
                                mQDFeedsItemViewController.mySubscribeViewHolder());
                    }
                }
            }
        }
        // An empty page sends no notification; otherwise only the appended range is announced,
        // starting at the old size.
        if (newDatas.size() > 0) {
            int startPos = mResources.size();
            mResources.addAll(newDatas);
            notifyItemRangeInserted(startPos, newDatas.size());
        }
    }

    public void clearData() {
        mResources.clear();
        // visibleItem is emptied together with the data, so videoAdControl finds no holders until
        // new ones are added.
        visibleItem.clear();
        notifyDataSetChanged();
    }

    /**
     * Syncs the subscription item with the subscribed-column set: an empty set removes the first
     * item equal to it with a single-item notify; a non-empty set adds it at 18 only when logged
     * in, absent and more than 18 items are held, e.g. with 19 items it goes to 18 and the old
     * item 18 moves to 19.
     */
    public void callSubscribeChange() {
        if (mNeedInsertUserItem) {
            if (MManagerCenter.getManager(QDSubscribeManager.class)
                    .getmMySubColumnSet().size() == 0) {
                if (mResources != null) {
                    int index = -1;
                    for (int i = 0; i < mResources.size(); i++) {
                        if (mResources.get(i).equals(mQDFeedsItemViewController.mySubscribeViewHolder())) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        mResources.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            } else {
                boolean isLogin = mNativeBaseActivity.getUserInformationManager().isLogin();
                if (isLogin && mResources != null
                        && !mResources.contains(mQDFeedsItemViewController.mySubscribeViewHolder())
                        && mResources.size() > 18) {
                    mResources.add(18, mQDFeedsItemViewController.mySubscribeViewHolder());
                    notifyItemInserted(18);
                }
            }
        }
    }

    public void videoAdControl(boolean next) {
        // next true restarts playback on every video ad holder in visibleItem, false stops them;
        // other holder types are skipped.
        for (QDViewHolderBase childHolder : visibleItem) {
            if (childHolder instanceof QDViewHolderVideoAd) {
                if (next) {
                    ((QDViewHolderVideoAd) childHolder).playNewVideo();
                } else {
                    ((QDViewHolderVideoAd) childHolder).stopPlayback();
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof QDViewHolderVideoAd) {
            ((QDViewHolderVideoAd) holder).playNewVideo();
        }
        // getAdapterPosition gives -1 for a holder without a position, which can never raise the
        // value.
        if (position < holder.getAdapterPosition()) {
            position = holder.getAdapterPosition();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof QDViewHolderVideoAd) {
            ((QDViewHolderVideoAd) holder).stopPlayback();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof QDViewHolderColumn) {
            QDViewHolderColumn viewHolderColumn = (QDViewHolderColumn) holder;
            // -1 means the holder has no adapter position; then the column's own recycle step is
            // skipped and only the base recycle runs.
            if (viewHolderColumn.getAdapterPosition() != -1) {
                viewHolderColumn.onViewRecycled();
            }
        }
        super.onViewRecycled(holder);
    }
}
