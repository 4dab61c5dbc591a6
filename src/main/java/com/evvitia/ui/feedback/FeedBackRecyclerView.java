/*
 * A linear recycler list of feedback items laid out reversed and stacked from the end, so adapter
 * position 0 sits at the bottom of the screen. A footer doubles as a load-more trigger, and its
 * look is switched through showFooter, hiddenFooter and setLoadMoreEnable. addAfterData inserts at
 * index 0 (the bottom) and addBeforeData appends at the end (the top). getImageList walks the same
 * data list to collect image URLs.
 */
package com.evvitia.ui.feedback;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evvitia.widget.recycler.BaseRecyclerView;
import com.evvitia.widget.recycler.LinearRecyclerView;
import com.evvitia.widget.recycler.Model;

import java.util.ArrayList;
import java.util.List;

public class FeedBackRecyclerView<T extends Model.ItemData, VH extends Model.BaseViewHolder<T>> extends LinearRecyclerView<T, VH> {
    private FeedbackFooter mFooterView;

    public FeedBackRecyclerView(Context context) {
        this(context, null);
    }

    public FeedBackRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedBackRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * getLayoutManager must already return a LinearLayoutManager set up by the superclass, or the
     * cast fails; the footer, added after all items, is drawn at the top because of the reverse
     * layout, and item animation starts switched off.
     */
    private void init() {
        LinearLayoutManager lm = (LinearLayoutManager)getLayoutManager();
        lm.setStackFromEnd(true);
        lm.setReverseLayout(true);
        mFooterView = new FeedbackFooter(getContext());
        this.addFooterView(mFooterView);
        setItemAnimator(null);
    }

    public void showFooter() {
        mFooterView.loading();
    }

    /**
     *  去掉footerview的显示
     */
    public void hiddenFooter() {
        mFooterView.normal();
    }

    /**
     * 显示或隐藏footerview
     * @param enable
     */
    public void setLoadMoreEnable(boolean enable) {
        if (enable) {
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    /**
     * onLoadMore runs on every bind of the footer holder, whatever the position or isBinding
     * value, so the callback must cope with repeated calls while the footer keeps being rebound.
     */
    public void setOnRefreshCallBack(final IRefreshCallBack callBack) {
        setOnFooterViewBindViewHolderListener(new BaseRecyclerView.OnFooterViewBindViewHolderListener() {
            @Override
            public void onFooterViewBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isBinding) {
                callBack.onLoadMore();
            }
        });
    }

    public int getItemCount() {
        return this.mAdapter.getItemCount();
    }

    /**
     * The cast requires every stored item to be a FeedBackItemData, otherwise a ClassCastException
     * is thrown.
     */
    public FeedBackItemData getData(int index) {
        return (FeedBackItemData)this.getDataResources().get(index);
    }

    /**
     * Each non-empty URL is inserted at index 0, so the result runs opposite to data order: items
     * A, B, C with URLs a, none, c give [c, a]; null items and items without a feed are skipped.
     */
    public List<String> getImageList() {
        List<String> list = new ArrayList<>();
        List<T> targetList = getDatas();
        if (targetList == null)  {
            return list;
        }
        if (targetList.size() == 0) {
            return list;
        }

        for (T data : targetList) {
            FeedBackItemData itemData = (FeedBackItemData) data;
            if (itemData != null && itemData.getFeedbackFeeds() != null) {
                if (!TextUtils.isEmpty(itemData.getFeedbackFeeds().getImageUrl())) {
                    list.add(0, itemData.getFeedbackFeeds().getImageUrl());
                }
            }
        }
        return list;
    }

    /**
     * Animations are switched off first, and an empty current list is simply replaced. In feedback
     * mode the first item whose feed id equals bottomID is searched; remove(0, index) is called
     * with that position, or with 0 when nothing matches or the feed is null, and the new items
     * then go in at index 0. A null bottomID in feedback mode leaves the list unchanged.
     */
    public void addAfterData(List<T> feedbackResponses, String bottomID, boolean isFeedback) {
        setItemAnimator(null);
        if (feedbackResponses == null) {
            return;
        }
        if (feedbackResponses.size() == 0) {
            return;
        }

        List<T> targetList = getDatas();
        if (targetList == null || targetList.size() == 0) {
            setDatas(feedbackResponses);
            return;
        }
        // 去掉bottomID之前的数据再插入
        if (isFeedback) {
            if (bottomID == null) {
                return;
            }
            int index = 0;
            for (int i = 0, len = targetList.size(); i < len; i++) {
                FeedBackItemData feedbackFeeds = (FeedBackItemData) targetList.get(i);
                if (feedbackFeeds.getFeedbackFeeds() != null) {
                    if (bottomID.equals(feedbackFeeds.getFeedbackFeeds().getId())) {
                        index = i;
                        break;
                    }
                }
            }
            this.remove(0, index);
            this.add(feedbackResponses, 0);
        } else {
            this.add(feedbackResponses, 0);
        }
    }

    /**
     * Switches the default animator on so items added at the end, which appear at the top of the
     * reversed list, animate in; an empty list is replaced outright instead.
     */
    public void addBeforeData(List<T> feedbackResponses) {
        setItemAnimator(new DefaultItemAnimator());
        if (feedbackResponses == null) {
            return;
        }
        if (feedbackResponses.size() == 0) {
            return;
        }
        List<T> targetList = getDatas();
        if (targetList == null || targetList.size() == 0) {
            setDatas(feedbackResponses);
            return;
        } else {
            this.add(feedbackResponses);
        }
    }

    /**
     * Implemented by the owner of the list to fetch more items whenever the footer is bound.
     */
    public interface IRefreshCallBack{
        public void onLoadMore();
    }
}
