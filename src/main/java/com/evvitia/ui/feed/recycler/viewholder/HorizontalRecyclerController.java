/*
 * Keeps per-id state for the horizontal lists inside feed rows, so that a list can be restored
 * when its row is bound again: one adapter per id, the last saved layout-manager state, an empty
 * flag and a single shared RecycledViewPool. A row calls getAdapter with its id and type, reads
 * back getInstanceState and getEmptyState, and stores both values through saveInstanceState.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;

import com.evvitia.data.QDEnum;
import com.evvitia.ui.feed.lab.viewHolder.TopicAdapter;
import com.evvitia.ui.itemviews.adapter.ColumnAdAdapter;
import com.evvitia.ui.itemviews.adapter.QDColumnAdapter;
import com.evvitia.widget.QDRecyclerView;

public class HorizontalRecyclerController {
    final RecyclerView.RecycledViewPool mRecycledViewPool;
    final SparseArrayCompat<Parcelable> mTrackSessionsState;
    final SparseArrayCompat<Boolean> mEmptyState;
    final SparseArrayCompat<QDRecyclerView.Adapter> mTrackSessionsAdapters;
    final Context mContext;

    /**
     * HorizontalRecyclerController of the all RecylerView, sharing adapters, saved states and the view pool
     *
     * @param pool  RecycledViewPool
     * @param mContext  Context
     */
    public HorizontalRecyclerController(RecyclerView.RecycledViewPool pool, Context mContext) {
        this.mRecycledViewPool = pool;
        this.mTrackSessionsAdapters = new SparseArrayCompat<>();
        this.mTrackSessionsState = new SparseArrayCompat<>();
        this.mEmptyState = new SparseArrayCompat<>();
        this.mContext = mContext;

    }

    /**
     * According To the type to choice Adapter
     *
     * @param id    to the HorizontalAdapter of position
     * @param type  to the HorizontalAdapter of type
     * @return the cached or newly created adapter
     */
    public QDRecyclerView.Adapter getAdapter(int id, QDEnum.HorizontalAdapterType type) {
        // The type only matters on the first call for an id; later calls return the cached adapter
        // whatever type is passed.
        QDRecyclerView.Adapter adapter =  mTrackSessionsAdapters.get(id);
        if(adapter == null) {
            if (type.equals(QDEnum.HorizontalAdapterType.COLUMN)) {
                adapter = new QDColumnAdapter(mContext);
            } else if (type.equals(QDEnum.HorizontalAdapterType.TOPIC)) {
                adapter = new TopicAdapter(mContext);
            } else if (type.equals(QDEnum.HorizontalAdapterType.COLUMN_AD)) {
                adapter = new ColumnAdAdapter(mContext);
            }
            // A type other than the three listed leaves the adapter null, stores that null and
            // returns it, so the next call for that id tries to create an adapter again.
            mTrackSessionsAdapters.put(id, adapter);
        }
        return adapter;
    }

    /**
     * Returns null for an id whose state was never saved.
     */
    public Parcelable getInstanceState(int id) {
        return mTrackSessionsState.get(id);
    }

    public boolean getEmptyState(int id) {
        Boolean emtyStat = mEmptyState.get(id);
        // An id that was never saved reports false, meaning not empty.
        return emtyStat == null ? false : emtyStat;
    }

    /**
     * Any earlier entry for the id is overwritten, and both maps always receive the id together.
     */
    public void saveInstanceState(int id, Parcelable layoutManagerState, boolean isEmpty) {
        mTrackSessionsState.put(id, layoutManagerState);
        mEmptyState.put(id, isEmpty);
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return mRecycledViewPool;
    }
}
