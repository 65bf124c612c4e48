/*
 * Marks a synchronized float list as RandomAccess and makes each sublist another such wrapper on
 * the same lock.
 */
package com.bravimex.epicworldgenerator;

import java.util.RandomAccess;

public final class SynchronizedRandomAccessList extends SynchronizedList implements RandomAccess {

	public static final long SERIAL_VERSION = 1530674583602358482L;

	public SynchronizedRandomAccessList(FloatList list) {
		super(list);
	}

	public SynchronizedRandomAccessList(FloatList list, Object mutex) {
		super(list, mutex);
	}

	@Override
	public FloatList subList(int fromIndex, int toIndex) {
		// The sublist is created under the lock, and passing mutex along makes the view lock on
		// the parent's lock rather than its own.
		synchronized (mutex) {
			return new SynchronizedRandomAccessList(list.subList(fromIndex, toIndex), mutex);
		}
	}
	
	private Object toSynchronizedList() {
		return new SynchronizedList(this.list); 
	}
	

}
