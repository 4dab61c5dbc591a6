/*
 * Vector that refuses duplicates by mirroring its elements in a HashSet, so contains is a hash
 * lookup that depends on T's equals and hashCode. add returns false for an element that is already
 * present, while add at an index moves an existing element to that index. The removal overrides
 * and clear keep the set in step with the list.
 */
package com.evvitia.JSNative.Cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * List，不可以添加重复的Object
 */
public class QDDownloadList<T> extends Vector<T> {

	private HashSet<T> mHashSet = new HashSet<T>();

	@Override
	public boolean contains(Object object) {
		return mHashSet.contains(object);
	}

	@Override
	public boolean add(T object) {
		if (mHashSet.contains(object)) {
			return false;
		} else {
			mHashSet.add(object);
			return super.add(object);
		}
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		boolean changed = false;
		Iterator<? extends T> it = collection.iterator();
		while (it.hasNext()) {
			if (add(it.next())) {
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * For an element already present, it is removed first and then inserted at index, so it moves
	 * rather than being duplicated.
	 */
	@Override
	public void add(int index, T object) {
		if (mHashSet.contains(object)) {
			super.remove(object);
			super.add(index, object);
		} else {
			mHashSet.add(object);
			super.add(index, object);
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
		T object = super.remove(location);
		mHashSet.remove(object);
		return object;
	}

	@Override
	public void clear() {
		mHashSet.clear();
		super.clear();
	}

}
