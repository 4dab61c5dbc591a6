package com.evvitia.widget.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.frame.mmbus.MMBus;
import com.ixdaro.app.lifecycle.LifeCycleComponent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 统一管理数据的RecyclerView：数据由IDataHandler的方法增删改，ViewHolder由VHGenerator生成。
 * <p>
 * All positions taken and given by this class (data handling, item clicks, getPosition) are
 * indexes in the data list, not adapter positions, so headers do not shift them. Lifecycle events
 * of the host are passed on to the holders currently attached.
 */
public class LinearRecyclerView<T extends Model.ItemData, VH extends Model.BaseViewHolder<T>> extends BaseRecyclerView
        implements IDataHandler<T>, LifeCycleComponent {

    protected DataAdapter mAdapter;
    private final ArrayList<T> mDatas = new ArrayList<>();
    private VHGenerator<T, VH> mGenerator;
    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;
    /**
     * Bus through which holders reach the listeners registered with addItemSubViewListener.
     */
    private MMBus mRecyclerBus;
    private final Set<VH> mAttachedHolders = new HashSet<>();

    public LinearRecyclerView(Context context) {
        this(context, null);
    }

    public LinearRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DataAdapter();
        setAdapter(mAdapter);
    }

    /**
     * Must be set before the list shows any item.
     */
    public void setGenerator(VHGenerator<T, VH> generator) {
        mGenerator = generator;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Set it before the first items show; holders built earlier keep their own click handling.
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * Registers a listener that view holders of this list get with getReceiver(cls).
     */
    public <L> void addItemSubViewListener(Class<L> cls, L listener) {
        if (mRecyclerBus == null) {
            mRecyclerBus = new MMBus();
        }
        mRecyclerBus.register(cls, listener);
    }

    /**
     * The list behind the adapter; changing it directly leaves the adapter unaware.
     */
    public ArrayList<T> getDataResources() {
        return mDatas;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public void setDatas(List<T> dataLsts) {
        mDatas.clear();
        if (dataLsts != null) {
            mDatas.addAll(dataLsts);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void add(T item) {
        add(item, mDatas.size());
    }

    @Override
    public void add(T item, int index) {
        mDatas.add(index, item);
        mAdapter.notifyItemInserted(index);
    }

    @Override
    public void add(List<T> items) {
        add(items, mDatas.size());
    }

    @Override
    public void add(List<T> items, int index) {
        if (items == null || items.isEmpty()) {
            return;
        }
        mDatas.addAll(index, items);
        mAdapter.notifyItemRangeInserted(index, items.size());
    }

    @Override
    public void remove(T item) {
        int index = mDatas.indexOf(item);
        if (index >= 0) {
            remove(index);
        }
    }

    @Override
    public void remove(int position) {
        mDatas.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void remove(int startPos, int length) {
        if (length <= 0) {
            return;
        }
        mDatas.subList(startPos, startPos + length).clear();
        mAdapter.notifyItemRangeRemoved(startPos, length);
    }

    @Override
    public void update(T item, int index) {
        mDatas.set(index, item);
        mAdapter.notifyItemChanged(index);
    }

    @Override
    public void update(int index) {
        mAdapter.notifyItemChanged(index);
    }

    @Override
    public void clear() {
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * -1 when the item is not in the list.
     */
    @Override
    public int getPosition(T itemData) {
        return mDatas.indexOf(itemData);
    }

    @Override
    public void onBecomesVisible() {
        for (VH holder : new ArrayList<>(mAttachedHolders)) {
            holder.onBecomesVisible();
        }
    }

    @Override
    public void onBecomesPartiallyInvisible() {
        for (VH holder : new ArrayList<>(mAttachedHolders)) {
            holder.onBecomesPartiallyInvisible();
        }
    }

    @Override
    public void onBecomesTotallyInvisible() {
        for (VH holder : new ArrayList<>(mAttachedHolders)) {
            holder.onBecomesTotallyInvisible();
        }
    }

    @Override
    public void onBecomesVisibleFromTotallyInvisible() {
        for (VH holder : new ArrayList<>(mAttachedHolders)) {
            holder.onBecomesVisibleFromTotallyInvisible();
        }
    }

    @Override
    public void onDestroy() {
        for (VH holder : new ArrayList<>(mAttachedHolders)) {
            holder.onDestroy();
        }
    }

    /**
     * Converts a holder's adapter position, which counts headers, to its data index.
     */
    private int getDataIndex(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderViewsCount();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(LinearRecyclerView recyclerView, View view, int position, T data);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(LinearRecyclerView recyclerView, View view, int position, T data);
    }

    /**
     * Adapter over the data list; BaseRecyclerView wraps it with the headers and footers.
     */
    protected class DataAdapter extends RecyclerView.Adapter<VH> {

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mGenerator.getItemType(mDatas.get(position));
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            final VH holder = mGenerator.buildViewHolder(parent, viewType);
            holder.setRecyclerBus(mRecyclerBus);
            // Only lists with a listener take over the item clicks; other holders keep the
            // click handling they set up themselves.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = getDataIndex(holder);
                        if (index >= 0 && index < mDatas.size()) {
                            mOnItemClickListener.onItemClick(LinearRecyclerView.this, v, index, mDatas.get(index));
                        }
                    }
                });
            }
            if (mOnItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int index = getDataIndex(holder);
                        if (index >= 0 && index < mDatas.size()) {
                            return mOnItemLongClickListener.onItemLongClick(LinearRecyclerView.this, v, index, mDatas.get(index));
                        }
                        return false;
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // The bus may have been created after this holder.
            holder.setRecyclerBus(mRecyclerBus);
            holder.bindData(mDatas.get(position));
            holder.onViewBinded();
        }

        @Override
        public void onViewRecycled(VH holder) {
            holder.onViewRecycled();
        }

        @Override
        public void onViewAttachedToWindow(VH holder) {
            mAttachedHolders.add(holder);
            holder.onAttachedToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(VH holder) {
            mAttachedHolders.remove(holder);
            holder.onDetachedFromWindow();
        }
    }
}
