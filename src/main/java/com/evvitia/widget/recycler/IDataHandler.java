/*
 * Declares the operations an adapter offers to set, insert, remove, update, clear and locate
 * RecyclerView items of type T, singly or in ranges.
 */
package com.evvitia.widget.recycler;

import java.util.List;

/**
 * 用于统一对RecyclerView的数据进行管理的接口
 * 建议仍然使用update重载方法进行更新，增删操作可以进行统一操作
 */
public interface IDataHandler<T extends Model.ItemData> {
    void setDatas(List<T> dataLsts);

    void add(T item);

    void add(T item, int index);

    void add(List<T> items);

    void add(List<T> items, int index);

    void remove(T item);

    void remove(int position);

    void remove(int startPos, int length);

    void update(T item, int index);

    void update(int index);

    void clear();

    int getPosition(T itemData);
}
