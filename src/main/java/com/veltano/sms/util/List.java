/*
 * Synchronized list backed by an array whose length always equals Size. Each insert or delete
 * builds a new array one slot longer or shorter and copies around the changed index. get and
 * remove by index return null for an index out of range instead of throwing.
 */
package com.veltano.sms.util;

public class List {

	private Object[] items = new Object[0];

	private int Size = 0;

	public synchronized void add(Object obj) {
		this.insert(Size, obj);
	}

	public synchronized void add(int index, Object obj) {
		this.insert(index, obj);
	}

	public synchronized Object get(int index) {
		if (index < 0 || index >= Size)
			return null;
		return items[index];
	}

	public synchronized Object remove(int index) {
		return this.delete(index);
	}

	public synchronized void remove(Object obj) {

		int i = 0;
		for (i = 0; i < Size; i++)
			if (items[i].equals(obj))
				break;
		// Reaching Size means no element matched, so nothing is removed.
		if (i == Size)
			return;
		this.delete(i);
	}

	public synchronized void clear() {
		items = new Object[0];
		Size = 0;
	}

	public synchronized int size() {
		return Size;
	}

	public synchronized boolean isEmpty() {
		return (Size == 0);
	}

	public synchronized Object[] toArray() {
		// An empty list yields null, not an empty array.
		if (Size == 0)
			return null;
		return items;
	}

	public synchronized int indexOf(Object obj) {
		for (int i = 0; i < Size; i++) {
			if (items[i].equals(obj))
				return i;
		}
		return -1;
	}

	public synchronized boolean isInList(Object obj) {
		for (int i = 0; i < Size; i++) {
			if (items[i].equals(obj))
				return true;
		}
		return false;
	}

	private void insert(int index, Object obj) {
		Object[] objs = new Object[Size + 1];
		// Indexes are clamped: any index at or below 0 prepends, and any at or past Size appends.
		// With items a,b,c, inserting x at 1 copies a, puts x at 1 and copies b,c after, giving
		// a,x,b,c.
		if (index <= 0) {
			objs[0] = obj;
			System.arraycopy(items, 0, objs, 1, Size);

		} else if (index >= Size) {
			System.arraycopy(items, 0, objs, 0, Size);
			objs[Size] = obj;

		} else {
			System.arraycopy(items, 0, objs, 0, index);
			objs[index] = obj;
			System.arraycopy(items, index, objs, index + 1, Size - index);
		}

		Size++;
		items = objs;
	}

	private Object delete(int index) {
		if (index < 0 || index >= Size)
			return null;

		Object obj = items[index];
		Object[] objs = new Object[Size - 1];

		if (index == 0)
			System.arraycopy(items, 1, objs, 0, objs.length);
		else if (index == objs.length)
			System.arraycopy(items, 0, objs, 0, objs.length);
		else {
			System.arraycopy(items, 0, objs, 0, index);
			System.arraycopy(items, index + 1, objs, index, objs.length
				- index);
		}
		items = objs;
		Size--;
		return obj;
	}

}
