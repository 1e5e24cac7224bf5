/*
 * Wraps a generic list behind a few list-style methods; add, remove, size and toArray all act on
 * whichever list arrayData currently holds.
 */
package me.andpay.ac.term.api.base.iostype;

import java.util.ArrayList;
import java.util.List;

public class IOSArray<T> {

	private List<T> arrayData = new ArrayList<T>();

	public List<T> getArrayData() {
		return arrayData;
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes through either reference are seen
	 * by both; after setting null, size() and the other delegating methods throw
	 * NullPointerException.
	 */
	public void setArrayData(List<T> arrayData) {
		this.arrayData = arrayData;
	}

	public int size() {
		return arrayData.size();
	}

	public Object[] toArray() {
		return arrayData.toArray();
	}

	public boolean add(T arrayData) {
		return this.arrayData.add(arrayData);
	}

	public boolean remove(Object arrayData) {
		return this.arrayData.remove(arrayData);
	}
	
}
