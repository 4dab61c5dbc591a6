/*
 * A RecyclerView adapter that shows a staggered grid of ArticleMeta items. QCItemViewController
 * decides each item's view type and whether it spans the full width. New items pass through
 * sortedList, which keeps only showable genres, starts their cache download, and pairs half-width
 * cards two by two so that each row is full. An unpaired trailing card is kept at the end of the
 * list and re-paired on the next append. Clicks go to a category page, an external listener, an
 * ad, or the article detail screen, and view holders register with the bus while they are
 * attached.
 */
package com.evvitia.ui.QDCategory;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.ui.QDArticleWebViewFileCache.QDArticleCacheMgr;
import com.evvitia.ui.QDCategory.ItemViews.QCViewHolderBase;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.DataBase.ReadDAO;
import com.evvitia.ui.data.QDConfigManager;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.views.QDRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QCAdapter extends QDRecyclerAdapter implements QDRecyclerAdapter.OnItemClickLitener {

    private final String TAG = "QCAdapter";
    private QCItemViewController itemViewFactory;
    private List<ArticleMeta> mArticleMetaList;
    private String channel;
    private Activity activity;

    public QCAdapter(Activity activity, String channel) {
        this.activity = activity;
        itemViewFactory = new QCItemViewController(activity);
        mArticleMetaList = new ArrayList<>();
        this.channel = channel;

        this.setOnItemClickLitener(this);
    }

    public void setIsBestDesignCategory(boolean isBestDesign) {
        itemViewFactory.setIsBestDesignCategory(isBestDesign);
    }

    public List<ArticleMeta> getArticleMetaList() {
        return mArticleMetaList;
    }

    @Override
    public int qdGetItemCount() {
        return mArticleMetaList.size();
    }

    @Override
    public int qdGetItemViewType(int position) {
        return itemViewFactory.getItemType(mArticleMetaList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder qdOnCreateViewHolder(ViewGroup parent, int viewType) {
        return itemViewFactory.createQCViewHolder(parent, viewType);
    }

    @Override
    public void qdOnBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Full span is set on every bind because holders are recycled between full-width and
        // half-width positions. Night mode is read again at each bind.
        if (holder instanceof QCViewHolderBase) {
            ((QCViewHolderBase) holder).bindData(mArticleMetaList.get(position));

            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(qdIsFullSpan(position));
                holder.itemView.setLayoutParams(lp);
            }
            ((QCViewHolderBase) holder).configNightMode(MMServiceCenter.getService(QDConfigManager.class).isNightMode());
        }
    }

    /**
     * Headers and footers always span every column. Any existing size is copied when the params
     * are converted to staggered-grid params.
     */
    @Override
    protected void convertHeaderAndFooterLayoutParams(View headerOrFooter) {
        ViewGroup.LayoutParams lp = headerOrFooter.getLayoutParams();

        if(lp == null || !(lp instanceof StaggeredGridLayoutManager.LayoutParams)){
            StaggeredGridLayoutManager.LayoutParams sglp;
            if(lp == null){
                sglp = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            }else {
                sglp = new StaggeredGridLayoutManager.LayoutParams(lp);
            }
            sglp.setFullSpan(true);
            headerOrFooter.setLayoutParams(sglp);
        }
    }

    /**
     * Holders subscribe to the bus only while on screen and unsubscribe on detach.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof QCViewHolderBase) {
            ((QCViewHolderBase) holder).registerBus();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof QCViewHolderBase) {
            ((QCViewHolderBase) holder).unRegisterBus();
        }
    }

    /**
     * Takes a data index. Anything outside the list, such as header or footer slots after the
     * offset, counts as full span.
     */
    public boolean qdIsFullSpan(int position) {
        return position < 0 || position >= qdGetItemCount() ||
                itemViewFactory.isItemFullSpan(mArticleMetaList.get(position));
    }

    public boolean qdIsSmallCard(int position) {
        return !qdIsFullSpan(position);
    }

    //--------------------------------- CardType ----------------------------------
    public boolean isFullSpan(int position) {
        return qdIsFullSpan(position - getHeaderViewCount());
    }

    public boolean isSmallCard(int position) {
        return !isFullSpan(position);
    }

    /**
     * Depends only on the category flag and ignores the position.
     */
    public boolean isBestDesignCard(int position) {
        return itemViewFactory.isBestDesignCategory();
    }

    //---------------------------------- 数据操作 --------------------------------------
    public boolean addTopData(List<ArticleMeta> list) {
        boolean ret = false;
        if (list != null) {
            clearData();
            ret = addBottomData(list);
            if (ret) {
                notifyDataSetChanged();
            }
        }
        return ret;
    }

    /**
     * Returns true when nothing in the list was showable. For example, with 5 items of which the
     * last is an unpaired small card S, appending one small card X gives ..., S, X. Position 4 is
     * reported as changed and 1 item as inserted at 5.
     */
    public boolean addBottomData(List<ArticleMeta> list) {
        boolean ret = false;
        if (list != null) {
            int lastCount = mArticleMetaList.size();
            boolean lastSingle = isSingleSmall;
            ret = sortedList(list);
            if (ret == false) {
                if (lastCount == 0) {
                    // 首页
                    notifyDataSetChanged();
                } else {
                    int curCount = mArticleMetaList.size();
                    if (lastSingle) {
                        qdNotifyItemChanged(lastCount - 1);
                    }
                    qdNotifyItemRangeInserted(lastCount, curCount - lastCount);
                }
            }
        }
        return ret;
    }

    /**
     * Resets the pairing flag along with the list. Otherwise the next append would remove a real
     * item, thinking it was the unpaired card.
     */
    public void clearData() {
        isSingleSmall = false;
        mArticleMetaList.clear();
    }

    /**
     * True when the last element of mArticleMetaList is a half-width card still waiting for a
     * partner.
     */
    private boolean isSingleSmall = false;

    //小卡片两两配对加入列表，没有可显示的条目时返回true
    private boolean sortedList(List<ArticleMeta> list) {
        // Removes the waiting card first so it can be paired with new items. With flag set and
        // input [A small, B full, C small], the result is S, A, B, C, and the flag stays true
        // because C is left unpaired. A full-width item that arrives while a card is waiting is
        // placed before that card.
        ArticleMeta temp = null;
        if (isSingleSmall) {
            temp = mArticleMetaList.remove(mArticleMetaList.size() - 1);
        }
        boolean ret = true;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ArticleMeta articleMeta = list.get(i);
            // Items whose genre cannot be shown are skipped entirely. They are neither downloaded
            // nor counted.
            if (Constants.IGenreType.canShow(articleMeta.getPost().getGenre())) {
                QDArticleCacheMgr.autoDownload(articleMeta);
                ret = false;
                if (itemViewFactory.isItemFullSpan(articleMeta) == false) {
                    if (isSingleSmall) {
                        mArticleMetaList.add(temp);
                        mArticleMetaList.add(articleMeta);
                        isSingleSmall = false;
                    } else {
                        temp = articleMeta;
                        isSingleSmall = true;
                    }
                } else {
                    mArticleMetaList.add(articleMeta);
                }
            }
        }
        // Puts the still-unpaired card back at the end, which keeps isSingleSmall true for the
        // next append.
        if (isSingleSmall && temp != null) {
            mArticleMetaList.add(temp);
        }
        return ret;
    }

    //------------------------------------ Listener ------------------------------------
    @Override
    public void onItemClick(View view, int position) {
        ArticleMeta articleMeta = mArticleMetaList.get(position);
        // View type 2 opens the best-design category. An external listener, if set, takes every
        // other click before the ad and detail handling below.
        if (qdGetItemViewType(position) == 2) {
            ActivityController.DisplayBestDesignCategory(activity, articleMeta.getPost().getCategory());
        } else if (onClickArticleMetaListener != null) {
            onClickArticleMetaListener.onClickMeta(articleMeta);
        } else if (Constants.IGenreType.isAd(articleMeta.getPost().getGenre())) {
            ActivityController.displayAdvertising(activity, articleMeta);
            // A web-link ad with a non-zero id is also recorded as read under WEBVIEW, which the
            // matching branch of qdNotifyItemChanged(DetailEnum, int) can later refresh.
            if (articleMeta.getAdvertisement().getAd_type() == QDEnum.ADConfigType.WEB_LINK.value
                    && articleMeta.getPost().getId() != 0) {
                //webView广告并且id不为0
                MMServiceCenter.getService(ReadDAO.class).read(articleMeta.getPost().getId(), QDEnum.DetailEnum.WEBVIEW);
            }
        } else {
            ActivityController.DisplayDetailActivity(activity, articleMeta.getPost(), channel);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    private OnClickArticleMetaListener onClickArticleMetaListener;

    public void setOnClickArticleMetaListener(OnClickArticleMetaListener onClickArticleMetaListener) {
        this.onClickArticleMetaListener = onClickArticleMetaListener;
    }

    public interface OnClickArticleMetaListener {
        void onClickMeta(ArticleMeta articleMeta);
    }

    //------------------------------------- 接口 -------------------------------------
    public void qdNotifyItemChanged(QDEnum.DetailEnum detailEnum, int detailId) {
        // Scans in order for the first item with this id whose genre matches the detail kind, and
        // refreshes only that position. If nothing matches, nothing is notified.
        int position = -1;
        int count = 0;
        for (ArticleMeta articleMeta : mArticleMetaList) {
            if (articleMeta.getPost().getId() == detailId) {
                if (detailEnum == QDEnum.DetailEnum.VOTE &&
                        Constants.IGenreType.isVote(articleMeta.getPost().getGenre())) {
                    //投票类型
                    position = count;
                } else if (detailEnum == QDEnum.DetailEnum.ARTICLE &&
                        Constants.IGenreType.isArticle(articleMeta.getPost().getGenre())) {
                    //文章类型
                    position = count;
                } else if (detailEnum == QDEnum.DetailEnum.MOB
                        && Constants.IGenreType.isMob(articleMeta.getPost().getGenre())) {
                    position = count;
                } else if (detailEnum == QDEnum.DetailEnum.WEBVIEW
                        && Constants.IGenreType.isAd(articleMeta.getPost().getGenre())
                        && articleMeta.getAdvertisement().getAd_type() == QDEnum.ADConfigType.WEB_LINK.value) {
                    //webView广告类型
                    position = count;
                }
            }
            if (position != -1) {
                break;
            }
            count++;
        }
        if (position != -1) {
            qdNotifyItemChanged(position);
        }
    }

}
