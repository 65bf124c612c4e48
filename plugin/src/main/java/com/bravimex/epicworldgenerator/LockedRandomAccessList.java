/*
 * Keeps the RandomAccess marker on a locked IndexedList wrapper and on every slice taken from it.
 */
package com.bravimex.epicworldgenerator;

import java.util.RandomAccess;

// Random-access variant of LockedList; every access goes through the shared mutex.
public final class LockedRandomAccessList extends LockedList implements RandomAccess {
    public static final long VERSION_ID = 1530674583602358482L;

    public LockedRandomAccessList(final IndexedList l) {
	super(l);
    }

    /**
     * Passing an existing lock object lets this wrapper synchronize on the same mutex as other
     * views.
     */
    public LockedRandomAccessList(final IndexedList l, final Object sync) {
	super(l, sync);
    }

    @Override
    public IndexedList slice(final int from, final int to) {
	// The slice is created under the lock and wrapped with the same mutex, so it stays
	// RandomAccess, and operations on it and on this list lock the same object.
	synchronized (mutex) {
	    return new LockedRandomAccessList(list.slice(from, to), mutex);
	}
    }

    private Object asLockedList() {
	return new LockedList(list);
    }
}
