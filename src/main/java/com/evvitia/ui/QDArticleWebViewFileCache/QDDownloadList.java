/*
 * A Vector that refuses duplicates, with a HashSet kept in step with it so that contains and the
 * duplicate check take constant time. The add, addAll, remove, removeAll and clear overrides
 * update both collections.
 */
package com.evvitia.ui.QDArticleWebViewFileCache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * 去重下载列表
 *
 * 利用HashSet的添加速度 和 Vector 的遍历速度
 *
 * 提高快速查询是否已存在需求，比如过滤重复的下载地址
 *
 */
public class QDDownloadList<T> extends Vector<T> {

	/**
	 * Holds the same elements as the Vector, which is why each override here touches both.
	 */
	private HashSet<T> mHashSet = new HashSet<T>();

	@Override
	public boolean contains(Object object) {
		return mHashSet.contains(object);
	}

	/**
	 * Returns false and leaves the list unchanged when the element is already present.
	 */
	public boolean add(T object) {
		boolean ret = false;
		if (mHashSet.contains(object)) {
			ret = false;
		} else {
			mHashSet.add(object);
			ret = super.add(object);
		}
		return ret;
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		// Adds elements one by one through add(T), so duplicates are dropped. Returns true if at
		// least one element was added.
		boolean result = false;
		Iterator<? extends T> iterator = collection.iterator();
		while (iterator.hasNext()) {
			if (this.add(iterator.next())) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * An existing element is moved rather than duplicated. For [a, b, c], add(0, c) gives [c, a,
	 * b].
	 */
	public void add(int location, T object) {
		if (mHashSet.contains(object)) {
			super.remove(object);
			super.add(location, object);
		} else {
			mHashSet.add(object);
			super.add(location, object);
		}
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		mHashSet.removeAll(collection);
		return super.removeAll(collection);
	}

	@Override
	public boolean remove(Object object) {
		mHashSet.remove(object);
		return super.remove(object);
	}

	@Override
	public T remove(int location) {
		T removed = super.remove(location);
		mHashSet.remove(removed);
		return removed;
	}

	@Override
	public void clear() {
		mHashSet.clear();
		super.clear();
	}
}
