/*
 * Wraps the caller's adapter in WrapAdapter, which orders positions as headers, then inner items,
 * then footers. Each header and footer gets its own view type from mNextType. The header and
 * footer lists live on the outer view and the wrapper reads them on every count, type and create
 * call, so each add or remove notifies only that one position. An observer on the inner adapter
 * passes its change events on, shifted by the header count at event time. Header and footer
 * holders never reach the inner adapter's bind, recycle or attach callbacks.
 */
package com.evvitia.widget.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and footer views. The adapter given to setAdapter is wrapped so that
 * headers come before its items and footers after them; its own positions and change
 * notifications are shifted past the headers.
 */
public class BaseRecyclerView extends RecyclerView {
    /**
     * Each header or footer gets its own view type, counting up from here, far below any item
     * type. Types are never reused, so removing a header does not hand its type to another view.
     */
    private static final int TYPE_BASE = Integer.MIN_VALUE;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /**
     * The type lists run parallel to the view lists: index i of mHeaderTypes is the view type of
     * mHeaderViews.get(i), and likewise for footers.
     */
    private final List<Integer> mHeaderTypes = new ArrayList<>();
    private final List<Integer> mFooterTypes = new ArrayList<>();
    /**
     * Advanced on every add and never reset. The first view added gets Integer.MIN_VALUE, the next
     * MIN_VALUE + 1, and so on.
     */
    private int mNextType = TYPE_BASE;
    private WrapAdapter mWrapAdapter;
    private OnFooterViewBindViewHolderListener mOnFooterViewBindViewHolderListener;

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Unregisters the old wrapper's observer so the old inner adapter no longer sends
            // change events through a wrapper that is gone.
            mWrapAdapter.release();
            mWrapAdapter = null;
        }
        // A null adapter leaves no wrapper, and the RecyclerView gets null.
        if (adapter != null) {
            mWrapAdapter = new WrapAdapter(adapter);
        }
        super.setAdapter(mWrapAdapter);
    }

    public void addHeaderView(View view) {
        // Adding a view that is already a header does nothing, so no view appears twice or gets a
        // second type.
        if (mHeaderViews.contains(view)) {
            return;
        }
        mHeaderViews.add(view);
        mHeaderTypes.add(mNextType++);
        if (mWrapAdapter != null) {
            // The new header is the last header, which is before all items, so each inner item
            // moves down one position.
            mWrapAdapter.notifyItemInserted(mHeaderViews.size() - 1);
        }
    }

    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOf(view);
        if (index < 0) {
            return;
        }
        mHeaderViews.remove(index);
        // The removed view's type is dropped with it, and its position equals its list index.
        mHeaderTypes.remove(index);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyItemRemoved(index);
        }
    }

    public void addFooterView(View view) {
        if (mFooterViews.contains(view)) {
            return;
        }
        mFooterViews.add(view);
        mFooterTypes.add(mNextType++);
        if (mWrapAdapter != null) {
            // The view is added to the list first, so the count already includes it and count - 1
            // is the new footer's position.
            mWrapAdapter.notifyItemInserted(mWrapAdapter.getItemCount() - 1);
        }
    }

    /**
     * Adapter positions of inner items minus this count give the inner adapter's positions.
     */
    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public void setOnFooterViewBindViewHolderListener(OnFooterViewBindViewHolderListener listener) {
        mOnFooterViewBindViewHolderListener = listener;
    }

    public interface OnFooterViewBindViewHolderListener {
        /**
         * A footer has just been bound at the given adapter position. isBinding is true when the
         * call comes from the adapter binding the footer.
         */
        void onFooterViewBindViewHolder(ViewHolder holder, int position, boolean isBinding);
    }

    private static class HeaderFooterHolder extends ViewHolder {
        HeaderFooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Puts headers and footers around the inner adapter and forwards everything else to it.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;
        /**
         * The header count is read when each event arrives. With 2 headers, an inner insert at 0
         * is sent on as an insert at 2.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A range move is sent on one item at a time. With 2 headers, moving 3 items from
                // 5 to 1 sends 7 to 3, 8 to 4 and 9 to 5.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + mHeaderViews.size() + i, toPosition + mHeaderViews.size() + i);
                }
            }
        };

        WrapAdapter(Adapter inner) {
            mInner = inner;
            // Registered on construction and removed only by release(), which setAdapter calls
            // before replacing this wrapper.
            mInner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        private boolean isHeaderOrFooter(ViewHolder holder) {
            return holder instanceof HeaderFooterHolder;
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mInner.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers, 5 items and 1 footer, positions 0 and 1 are headers, 2 to 6 are
            // inner positions 0 to 4, and 7 is footer 0.
            int headers = mHeaderViews.size();
            if (position < headers) {
                return mHeaderTypes.get(position);
            }
            int items = mInner.getItemCount();
            if (position < headers + items) {
                return mInner.getItemViewType(position - headers);
            }
            return mFooterTypes.get(position - headers - items);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // Since each header and footer type is unique, a type matches at most one view. Any
            // type not found in either list is treated as an inner item type.
            int index = mHeaderTypes.indexOf(viewType);
            if (index >= 0) {
                view = mHeaderViews.get(index);
            } else {
                index = mFooterTypes.indexOf(viewType);
                if (index >= 0) {
                    view = mFooterViews.get(index);
                }
            }
            if (view == null) {
                return mInner.onCreateViewHolder(parent, viewType);
            }
            // A header or footer spans every column of a staggered grid.
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Copies the view's existing width and height, or uses full width and wrap height
                // if it has no params.
                StaggeredGridLayoutManager.LayoutParams slp = lp == null
                        ? new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        : new StaggeredGridLayoutManager.LayoutParams(lp);
                slp.setFullSpan(true);
                view.setLayoutParams(slp);
            }
            return new HeaderFooterHolder(view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Inner holders are bound at the position minus the header count. Header holders get
            // nothing. Footer holders sit at or past the header count and go to the footer
            // listener with their wrapper position.
            if (!isHeaderOrFooter(holder)) {
                mInner.onBindViewHolder(holder, position - mHeaderViews.size());
            } else if (position >= mHeaderViews.size() && mOnFooterViewBindViewHolderListener != null) {
                mOnFooterViewBindViewHolderListener.onFooterViewBindViewHolder(holder, position, true);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Only holders the inner adapter created are passed back to it. The same rule holds
            // for attach and detach below.
            if (!isHeaderOrFooter(holder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isHeaderOrFooter(holder)) {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isHeaderOrFooter(holder)) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }
    }
}
