/*
 * Stand-in (lives in stubs/) for cn.iwgang.familiarrecyclerview.FamiliarRecyclerView (no registry
 * serves it). A support RecyclerView that wraps the adapter it is given so that header views come
 * before its items and footer views after them, with an optional empty view, spacing between items
 * (setDividerHeight / setItemViewBothSidesMargin) and an item click listener.
 *
 * XML attributes of the real widget are not read here: the layout manager defaults to a vertical
 * LinearLayoutManager until setLayoutManager is called.
 */
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FamiliarRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        /**
         * @param position position of the clicked item in the wrapped adapter (headers not
         *                 counted)
         */
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    /** View types of header i and footer i in the wrapper; the wrapped adapter's own types pass through. */
    private static final int VIEW_TYPE_HEADER_BASE = -1000000;
    private static final int VIEW_TYPE_FOOTER_BASE = -2000000;

    private final List<View> mHeaderViews = new ArrayList<View>();
    private final List<View> mFooterViews = new ArrayList<View>();
    private final WrapperAdapter mWrapperAdapter = new WrapperAdapter();
    private final AdapterDataObserver mDataObserver = new ForwardingObserver();

    private Adapter mRealAdapter;
    private boolean mObserverRegistered;

    private View mEmptyView;
    private boolean mEmptyViewKeepShowHeadOrFooter;

    private int mDividerHeight;
    private int mItemViewBothSidesMargin;
    private boolean mHeaderDividersEnabled = true;
    private boolean mFooterDividersEnabled = true;

    private OnItemClickListener mOnItemClickListener;

    public FamiliarRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            super.setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        }
        addItemDecoration(new SpacingDecoration());
    }

    /** Shows the adapter's items between the header and footer views. */
    @Override
    public void setAdapter(Adapter adapter) {
        unregisterDataObserver();
        mRealAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
            mObserverRegistered = true;
        }
        if (getAdapter() == mWrapperAdapter) {
            mWrapperAdapter.notifyDataSetChanged();
        } else {
            super.setAdapter(mWrapperAdapter);
        }
        updateEmptyStatus();
    }

    /**
     * Registers the data observer on the current adapter again (after an unregister by the app or
     * a detach), then refreshes the list.
     */
    public void reRegisterAdapterDataObserver() {
        if (mRealAdapter == null) {
            return;
        }
        unregisterDataObserver();
        mRealAdapter.registerAdapterDataObserver(mDataObserver);
        mObserverRegistered = true;
        mWrapperAdapter.notifyDataSetChanged();
        updateEmptyStatus();
    }

    private void unregisterDataObserver() {
        if (mRealAdapter != null && mObserverRegistered) {
            try {
                mRealAdapter.unregisterAdapterDataObserver(mDataObserver);
            } catch (IllegalStateException e) {
                // Already unregistered.
            }
        }
        mObserverRegistered = false;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            // Header and footer rows take the whole width of a grid.
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderOrFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return itemLookup.getSpanSize(position - mHeaderViews.size());
                }
            });
        }
    }

    public void addHeaderView(View view) {
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        mHeaderViews.add(view);
        mWrapperAdapter.notifyItemInserted(mHeaderViews.size() - 1);
    }

    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOf(view);
        if (index < 0) {
            return;
        }
        mHeaderViews.remove(index);
        mWrapperAdapter.notifyItemRemoved(index);
    }

    public void addFooterView(View view) {
        if (view == null || mFooterViews.contains(view)) {
            return;
        }
        mFooterViews.add(view);
        mWrapperAdapter.notifyItemInserted(mWrapperAdapter.getItemCount() - 1);
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /**
     * The empty view is shown while the adapter has no items. Without keepShowHeadOrFooter this
     * list is hidden meanwhile; with it the list stays visible with its header and footer views.
     */
    public void setEmptyView(View emptyView, boolean keepShowHeadOrFooter) {
        mEmptyView = emptyView;
        mEmptyViewKeepShowHeadOrFooter = keepShowHeadOrFooter;
        updateEmptyStatus();
    }

    public void setEmptyViewKeepShowHeadOrFooter(boolean keepShowHeadOrFooter) {
        mEmptyViewKeepShowHeadOrFooter = keepShowHeadOrFooter;
        updateEmptyStatus();
    }

    private void updateEmptyStatus() {
        if (mEmptyView == null) {
            return;
        }
        boolean empty = mRealAdapter == null || mRealAdapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty && !mEmptyViewKeepShowHeadOrFooter ? GONE : VISIBLE);
    }

    /** Space in pixels between neighbouring items, along the scroll direction. */
    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
        invalidateItemDecorations();
    }

    /** Whether the divider space also follows header views (default true). */
    public void setHeaderDividersEnabled(boolean enabled) {
        mHeaderDividersEnabled = enabled;
        invalidateItemDecorations();
    }

    /** Whether the divider space also precedes footer views (default true). */
    public void setFooterDividersEnabled(boolean enabled) {
        mFooterDividersEnabled = enabled;
        invalidateItemDecorations();
    }

    /** Margin in pixels on both sides of every item, across the scroll direction. */
    public void setItemViewBothSidesMargin(int itemViewBothSidesMargin) {
        mItemViewBothSidesMargin = itemViewBothSidesMargin;
        invalidateItemDecorations();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        mWrapperAdapter.notifyDataSetChanged();
    }

    private boolean isHeaderOrFooter(int position) {
        return position < mHeaderViews.size() || position >= mHeaderViews.size() + realItemCount();
    }

    private int realItemCount() {
        return mRealAdapter == null ? 0 : mRealAdapter.getItemCount();
    }

    private boolean isVerticalLayout() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation() == VERTICAL;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation() == VERTICAL;
        }
        return true;
    }

    /**
     * Holds one header or footer view. Not recycled: each view belongs to one holder at a time, and
     * a new holder takes it over when the old one is dropped.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    /** Headers, then the wrapped adapter's items, then footers. */
    private class WrapperAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + realItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            if (position < headers) {
                return VIEW_TYPE_HEADER_BASE - position;
            }
            int items = realItemCount();
            if (position < headers + items) {
                return mRealAdapter.getItemViewType(position - headers);
            }
            return VIEW_TYPE_FOOTER_BASE - (position - headers - items);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= VIEW_TYPE_HEADER_BASE && viewType > VIEW_TYPE_HEADER_BASE - mHeaderViews.size()) {
                return new FixedViewHolder(detached(mHeaderViews.get(VIEW_TYPE_HEADER_BASE - viewType)));
            }
            if (viewType <= VIEW_TYPE_FOOTER_BASE && viewType > VIEW_TYPE_FOOTER_BASE - mFooterViews.size()) {
                return new FixedViewHolder(detached(mFooterViews.get(VIEW_TYPE_FOOTER_BASE - viewType)));
            }
            return mRealAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (holder instanceof FixedViewHolder) {
                if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                    StaggeredGridLayoutManager.LayoutParams slp = lp instanceof StaggeredGridLayoutManager.LayoutParams
                            ? (StaggeredGridLayoutManager.LayoutParams) lp
                            : new StaggeredGridLayoutManager.LayoutParams(
                            lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                            lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
                    slp.setFullSpan(true);
                    holder.itemView.setLayoutParams(slp);
                }
                return;
            }
            mRealAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        if (mOnItemClickListener != null && adapterPosition != NO_POSITION) {
                            mOnItemClickListener.onItemClick(FamiliarRecyclerView.this, v, adapterPosition - mHeaderViews.size());
                        }
                    }
                });
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder) && mRealAdapter != null) {
                mRealAdapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder) && mRealAdapter != null) {
                mRealAdapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder) && mRealAdapter != null) {
                mRealAdapter.onViewDetachedFromWindow(holder);
            }
        }

        /** A header or footer view may still sit in an old holder's parent after a data reset. */
        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }

    /** Passes the wrapped adapter's changes on to the wrapper, shifted past the headers. */
    private class ForwardingObserver extends AdapterDataObserver {

        @Override
        public void onChanged() {
            mWrapperAdapter.notifyDataSetChanged();
            updateEmptyStatus();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapperAdapter.notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapperAdapter.notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapperAdapter.notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            updateEmptyStatus();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapperAdapter.notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            updateEmptyStatus();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headers = mHeaderViews.size();
            if (itemCount == 1) {
                mWrapperAdapter.notifyItemMoved(fromPosition + headers, toPosition + headers);
            } else {
                mWrapperAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Divider space after every item but the last (headers and footers only when their dividers
     * are enabled), and the both-sides margin across the scroll direction.
     */
    private class SpacingDecoration extends ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == NO_POSITION) {
                return;
            }
            int headers = mHeaderViews.size();
            int items = realItemCount();
            int total = mWrapperAdapter.getItemCount();
            boolean header = position < headers;
            boolean footer = position >= headers + items;
            boolean vertical = isVerticalLayout();

            if (!header && !footer && mItemViewBothSidesMargin > 0) {
                if (vertical) {
                    outRect.left = mItemViewBothSidesMargin;
                    outRect.right = mItemViewBothSidesMargin;
                } else {
                    outRect.top = mItemViewBothSidesMargin;
                    outRect.bottom = mItemViewBothSidesMargin;
                }
            }

            if (mDividerHeight <= 0 || position >= total - 1) {
                return;
            }
            boolean nextIsFooter = position + 1 >= headers + items;
            if ((header && !mHeaderDividersEnabled) || (nextIsFooter && !mFooterDividersEnabled)) {
                return;
            }
            if (vertical) {
                outRect.bottom = mDividerHeight;
            } else {
                outRect.right = mDividerHeight;
            }
        }
    }
}
