/*
 * Declares the data operations a list of Model.ItemData items must support: replacing the whole
 * set, inserting single items or lists at the end or at an index, removing by item, index or
 * range, clearing, refreshing one position, and looking up an item's index.
 */
package com.evvitia.views.Recycler;

import java.util.List;

public interface IDataHandler<T extends Model.ItemData> {

    /**
     * 设置数据集
     */
    void setDatas(List<T> datas);

    /**
     * 添加数据
     */
    void add(T data);

    /**
     * 添加数据集
     */
    void add(List<T> datas);

    /**
     * 根据index添加数据
     */
    void add(T data, int index);

    /**
     * 根据index添加数据集
     */
    void add(List<T> datas, int index);

    /**
     * 删除数据
     */
    void remove(T data);

    /**
     * 根据index删除数据
     */
    void remove(int index);

    /**
     * 从index开始删除length长度的数据
     */
    void remove(int index, int length);

    /**
     * 清除所有数据
     */
    void clear();

    /**
     * 更新数据
     */
    void update(int index);

    /**
     * 更新数据
     */
    void update(T data, int index);

    /**
     * 获取某个model对应的index
     */
    int getPosition(T data);
}
