/*
 * Feeds a RecyclerView list of message rows, each wrapped in a MyMsgFlowBean whose display style
 * picks the row type. The translationWith methods turn server records into beans. buildTopData
 * replaces the whole list and buildLoadMoreData appends a page. Both write the single mResources
 * list that getItemCount, getItemViewType and onBindViewHolder read by position. Building and
 * binding of row views is handed to a QDMyMsgViewController, which maps the style to a holder
 * class and layout. When the first page is empty, one placeholder bean carrying emptyViewType is
 * shown instead.
 */
package com.evvitia.ui.itemviews.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evvitia.data.QDEnum;
import com.evvitia.net.model.PraisesOnMyMeta;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.itemviews.controller.QDMyMsgViewController;
import com.evvitia.ui.itemviews.flowbeans.MyMsgFlowBean;
import com.evvitia.ui.itemviews.mymessageviewholder.QDMyMsgViewHolderBase;
import com.evvitia.widget.QDRecyclerView;

import java.util.ArrayList;
import java.util.List;

import static com.evvitia.ui.itemviews.controller.QDMyMsgViewController.QD_FEED_STYLE_COMMENT_ON_MY;
import static com.evvitia.ui.itemviews.controller.QDMyMsgViewController.QD_FEED_STYLE_CURIOSITY;
import static com.evvitia.ui.itemviews.controller.QDMyMsgViewController.QD_FEED_STYLE_EMPTY_VIEW;
import static com.evvitia.ui.itemviews.controller.QDMyMsgViewController.QD_FEED_STYLE_MY_SEND_COMMENT_POST;
import static com.evvitia.ui.itemviews.controller.QDMyMsgViewController.QD_FEED_STYLE_MY_SEND_COMMENT_USER;
import static com.evvitia.ui.itemviews.controller.QDMyMsgViewController.QD_FEED_STYLE_PRAISE;

public class QDMyMsgAdapter extends QDRecyclerView.Adapter {

    private QDMyMsgViewController mQDMyMsgViewController;
    /**
     * Rows in display order; positions from the RecyclerView index straight into this list, so
     * every change to it is followed by a matching notify call.
     */
    private List<MyMsgFlowBean> mResources = new ArrayList<>();
    /**
     * Becomes the record of the empty-view row, where QDMyMessageEmptyViewHolder picks its hint
     * text by this value (1 to 4).
     */
    private int emptyViewType;

    public QDMyMsgAdapter(NativeBaseActivity mNativeBaseActivity, int emptyViewType) {
        mQDMyMsgViewController = new QDMyMsgViewController(mNativeBaseActivity);
        this.emptyViewType=emptyViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mQDMyMsgViewController.buildQDViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // buildQDViewHolder is declared to return QDMyMsgViewHolderBase, so this check only guards
        // the cast.
        if (holder instanceof QDMyMsgViewHolderBase) {
            ((QDMyMsgViewHolderBase) holder).buildDatas(mResources.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the bean's display style, so onCreateViewHolder receives that same
        // style and builds the matching holder.
        return mQDMyMsgViewController.getItemType(mResources.get(position));
    }

    @Override
    public int getItemCount() {
        return mResources.size();
    }


    /**
     * 构建数据 --- 加载更多
     */
    public void buildLoadMoreData(List<MyMsgFlowBean> newDatas) {

        // A null page is ignored; an empty page adds no rows and only triggers a full redraw.
        if (newDatas != null) {
            int lastCount = newDatas.size();
            if (lastCount == 0) {
                notifyDataSetChanged();
            } else {
                // The new rows are inserted after the old end. With 5 rows and 3 new ones, rows 5
                // to 7 are inserted.
                int startPosition = mResources.size();
                mResources.addAll(newDatas);
                notifyItemRangeInserted(startPosition, newDatas.size());
            }
        }
    }




    /**
     * 构建数据 -- 第一次返回数据
     */
    public void buildTopData(List<MyMsgFlowBean> columns) {
        if (columns != null) {

            if (columns.size()==0) {
                // An empty first page becomes a single placeholder row; the bean is added into the
                // caller's list itself, so that list is no longer empty afterwards.
                columns.add(0, new MyMsgFlowBean().setDisplayStyle(QD_FEED_STYLE_EMPTY_VIEW).setNormalBean(emptyViewType));
            }
            // Clearing first makes the following append start at position 0, so the whole list is
            // replaced rather than extended.
            clearData();
            buildLoadMoreData(columns);
        }
    }

    /**
     * 清空数据源
     */
    public void clearData() {
        mResources.clear();
        notifyDataSetChanged();
    }


    /**
     * 转换 --- 回复我的
     */
    public ArrayList<MyMsgFlowBean> translationWithCommentOnMy(List<SendOrReceiveCommentFeed> datas) {
        ArrayList<MyMsgFlowBean> result = new ArrayList<>();
        for (SendOrReceiveCommentFeed item : datas) {
            // Keeps only records whose genre is a mob or article message; others are dropped, so
            // the result can be shorter than the input.
            if (item.getGenre() == QDEnum.MyMessageType.MOB_MESSAGE.value || item.getGenre() == QDEnum.MyMessageType.ARTICLE_MESSAGE.value) {
                MyMsgFlowBean bean = new MyMsgFlowBean().setDisplayStyle(QD_FEED_STYLE_COMMENT_ON_MY).setNormalBean(item);
                result.add(bean);
            }
        }

        return result;
    }

    /**
     * 转换 --- 我的评论
     */
    public ArrayList<MyMsgFlowBean> translationWithMySendComment(List<SendOrReceiveCommentFeed> datas) {
        ArrayList<MyMsgFlowBean> result = new ArrayList<>();
        for (SendOrReceiveCommentFeed item : datas) {
            MyMsgFlowBean bean = new MyMsgFlowBean();
            // Target type 0 gives the comment-to-user row and 1 the comment-to-post row; any other
            // value leaves the bean at its defaults (style 0 and a plain Object), and it is still
            // added.
            if(item.getTargetType()==0) {
                bean.setDisplayStyle(QD_FEED_STYLE_MY_SEND_COMMENT_USER).setNormalBean(item);
            }else if(item.getTargetType()==1) {
                bean.setDisplayStyle(QD_FEED_STYLE_MY_SEND_COMMENT_POST).setNormalBean(item);
            }
            result.add(bean);
        }

        return result;
    }

    /**
     * 转换 --- 赞
     */
    public ArrayList<MyMsgFlowBean> translationWithPraise(List<PraisesOnMyMeta> datas) {
        ArrayList<MyMsgFlowBean> result = new ArrayList<>();
        for (PraisesOnMyMeta item : datas) {
            // Every praise record becomes a row; none is filtered out.
            MyMsgFlowBean columnsFlowBean = new MyMsgFlowBean().setDisplayStyle(QD_FEED_STYLE_PRAISE).setNormalBean(item);
            result.add(columnsFlowBean);

        }
        return result;
    }

    /**
     * 转换 --- 好奇心数据
     */
    public ArrayList<MyMsgFlowBean> translationWithCuriosity(List<SendOrReceiveCommentFeed> datas) {
        ArrayList<MyMsgFlowBean> result = new ArrayList<>();

        for (SendOrReceiveCommentFeed item : datas) {
            // Only curiosity-genre records are kept.
            if(item.getGenre()==QDEnum.MyMessageType.CURIOSITY.value) {
                MyMsgFlowBean columnsFlowBean = new MyMsgFlowBean().setDisplayStyle(QD_FEED_STYLE_CURIOSITY).setNormalBean(item);
                result.add(columnsFlowBean);
            }
        }
        return result;
    }

}
