/*
 * A base RecyclerView adapter that puts header views before a subclass's items and an optional
 * load-more footer after them. Subclasses implement the qd* methods using item indexes; this class
 * shifts positions by the header count when typing and binding rows, and the qdNotify* methods
 * apply the same shift to change notifications. Header view types are TYPE_HEADER plus the
 * header's position and the footer uses TYPE_FOOTER, so subclass types must avoid both. Binding
 * the footer is reported through ScrollCallback.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.supportlibrary.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述类:适用qdaily app 的recyclerView adapter,不建议对需要使用的view添加点击事件,会覆盖
 */
public abstract class QDRecyclerAdapter extends RecyclerView.Adapter implements QDRecyclerAdapterInterface {


    /**
     * Header view types run from 1000 up to curTypeHeader - 1, and each one selects a header by
     * its position.
     */
    protected final int TYPE_HEADER = 1000;
    /**
     * Equals 1000 plus the header count. getHeaderViewCount derives the count from it, so it must
     * change with every add to or remove from mHeaderViewList.
     */
    protected int curTypeHeader = TYPE_HEADER;
    private final int TYPE_FOOTER = 2000;
    public final String TAG = "QDRecyclerAdapter";
    /**
     * 是否需要loadMore的footer
     */
    private boolean needLoadMoreFooter = true;
    private List<View> mHeaderViewList = new ArrayList<>();
    private ScrollCallback mListener;

    /**
     * 点击事件
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * context
     */
    private Context mContext;


    public QDRecyclerAdapter() {
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }


    /**
     * 获取Adapter关联的context
     *
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This context is what onCreateViewHolder uses to build the footer view.
        mContext = recyclerView.getContext();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2000 builds a new footer. A type in the header range selects a view by offset, so
        // type 1001 gives the second header. Any other type goes to the subclass.
        return viewType == TYPE_FOOTER ? new VHFooter(new QDLoadMoreView(mContext)) : (viewType >= TYPE_HEADER && viewType < curTypeHeader) ? new VHHeader(mHeaderViewList.get(viewType - TYPE_HEADER)) : qdOnCreateViewHolder(parent, viewType);
    }


    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHFooter) {
            // Binding the footer counts as reaching the end of the list, but it is reported only
            // while the footer is enabled.
            if (needLoadMoreFooter && mListener != null) {
                mListener.onScrollToFooter();
            }
            QLog.w(TAG,"VHFooter");
            convertHeaderAndFooterLayoutParams(holder.itemView);
        } else if (holder instanceof VHHeader) {
            convertHeaderAndFooterLayoutParams(holder.itemView);
        } else {
            // Converts to an item index; with 2 headers, adapter position 5 becomes item 3.
            qdOnBindViewHolder(holder, position - getHeaderViewCount());
            if (mOnItemClickLitener != null) {
                // Listeners are replaced on each bind. They read getLayoutPosition when clicked,
                // so the index matches the current layout rather than the position at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos - getHeaderViewCount());
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(holder.itemView, pos - getHeaderViewCount());
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }

    }

    /**
     * Empty by default; it runs on every header and footer bind, so a subclass can override it to
     * adjust those item views.
     */
    protected void convertHeaderAndFooterLayoutParams(View holder) {

    }

    @Override
    public final int getItemCount() {
        // For example, 2 headers and 5 items with the footer on give 8 rows; an empty item list
        // never shows the footer.
        return qdGetItemCount() + getHeaderViewCount() + (showFooterView() ? 1 : 0);
    }

    private boolean showFooterView() {
        return qdGetItemCount() > 0 && needLoadMoreFooter;
    }

    @Override
    public final int getItemViewType(int position) {
        // With 2 headers and 5 items: positions 0 and 1 give types 1000 and 1001, positions 2 to 6
        // ask the subclass for items 0 to 4, and position 7 gives 2000.
        return isPositionHeader(position) ? position + TYPE_HEADER : isPositionFooter(position) ? TYPE_FOOTER : qdGetItemViewType(position - getHeaderViewCount());
    }

    private boolean isPositionHeader(int position) {
        return position < getHeaderViewCount();
    }

    public boolean isPositionFooter(int position) {
        // This is the position right after the last item, which is where the footer sits when it
        // is shown.
        return position == qdGetItemCount() + getHeaderViewCount();
    }


    public abstract void qdOnBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder qdOnCreateViewHolder(ViewGroup parent, int viewType);

    public abstract int qdGetItemCount();

    public abstract int qdGetItemViewType(int position);


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    /**
     * 描述类:header的ViewHolder
     */
    class VHHeader extends RecyclerView.ViewHolder {


        /**
         * Marked non-recyclable so that each header view stays with its own holder.
         */
        public VHHeader(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setIsRecyclable(false);
        }

    }

    /**
     * 描述类:footer viewHolder
     */
    class VHFooter extends RecyclerView.ViewHolder {


        public VHFooter(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setIsRecyclable(false);
        }
    }

    @Override
    public void addHeaderView(View mHeadView) {
        mHeaderViewList.add(mHeadView);
        // The count is read before the increment, so it is the new header's position: with 2
        // headers the insert is at 2, and the count then becomes 3.
        notifyItemInserted(getHeaderViewCount());
        curTypeHeader++;
    }

    @Override
    public void addHeaderView(int index, View mHeadView) {
        mHeaderViewList.add(index, mHeadView);
        notifyItemInserted(index);
        curTypeHeader++;
    }

    @Override
    public void removeHeaderView(View mHeadView) {
        // Every later position and header type shifts, so the whole list is refreshed.
        mHeaderViewList.remove(mHeadView);
        curTypeHeader--;
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderViewCount() {
        return curTypeHeader - TYPE_HEADER;
    }

    @Override
    public void setNeedLoadMoreFooter(boolean needLoadMoreFooter) {
        // Acts only on a change. With no items the footer is hidden either way, so there is
        // nothing to notify; otherwise item index qdGetItemCount() addresses the footer's row.
        if (this.needLoadMoreFooter != needLoadMoreFooter) {
            this.needLoadMoreFooter = needLoadMoreFooter;
            if (qdGetItemCount() == 0) {
                return;
            }
            if (needLoadMoreFooter) {
                this.qdNotifyItemInserted(qdGetItemCount());
            }else {
                this.qdNotifyItemRemoved(qdGetItemCount());
            }
        }

    }

    public ScrollCallback getScrollCallback() {
        return mListener;
    }

    public void setScrollCallback(ScrollCallback mListener) {
        this.mListener = mListener;
    }

    public interface ScrollCallback {

        void onScrollToFooter();
    }


    /**
     * These wrappers turn item indexes into adapter positions by adding the header count; for
     * example, with 2 headers, item 3 becomes position 5.
     */
    public final void qdNotifyItemChanged(int position) {
        notifyItemChanged(getHeaderViewCount() + position);
    }

    public final void qdNotifyItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(getHeaderViewCount() + positionStart, itemCount);
    }

    public final void qdNotifyItemInserted(int position) {
        notifyItemInserted(getHeaderViewCount() + position);
    }

    public final void qdNotifyItemMoved(int fromPosition, int toPosition) {
        notifyItemMoved(getHeaderViewCount() + fromPosition, getHeaderViewCount() + toPosition);
    }

    public final void qdNotifyItemRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(getHeaderViewCount() + positionStart, itemCount);
    }

    public final void qdNotifyItemRemoved(int position) {
        notifyItemRemoved(getHeaderViewCount() + position);
    }

    public final void qdNotifyItemRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(getHeaderViewCount() + positionStart, itemCount);
    }


}
