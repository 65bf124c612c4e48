/*
 * Wraps an IntList so each call runs on it while holding mutex, the lock inherited from
 * SynchronizedIntCollection. Sub-lists are wrapped with the same mutex, so a view and its parent
 * exclude each other. Each single call is atomic against other calls made through wrappers on that
 * mutex; a sequence of calls, or direct use of the wrapped list, is covered only if the caller
 * holds mutex itself. Results such as filtered lists come back unwrapped.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.IntPredicate;
import java.util.Random;
import java.util.RandomAccess;

public class SynchronizedIntList extends SynchronizedIntCollection implements IntList {
    public static final long SERIAL_ID = -7754090372962971524L;
    /**
     * The same object passed to super, held with its IntList type so list-only methods can be
     * forwarded.
     */
    public final IntList list;

    public SynchronizedIntList(final IntList list) {
        super(list);
        this.list = list;
    }

    /**
     * Lets several wrappers share one lock; subList relies on this so views lock with their
     * parent.
     */
    public SynchronizedIntList(final IntList list, Object mutex) {
        super(list,mutex);
        this.list = list;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(final Object o) {
        synchronized (mutex) {return list.equals(o);}
    }

    /**
     * Forwards to the wrapped list so the hash agrees with equals.
     */
    public int hashCode() {
        synchronized (mutex) {return list.hashCode();}
    }

    @Override
    public int get(final int index) {
        synchronized (mutex) {return list.get(index);}
    }

    @Override
    public int indexOf(final int key, final int from) {
        synchronized (mutex) { return list.indexOf(key, from); }
    }

    @Override
    public void getInto(final int fromIndex, final int[] a) {
        synchronized (mutex) { list.getInto(fromIndex, a); }
    }

    @Override
    public void getIntoRange(final int fromIndex, final int[] a, final int offset, final int length) {
        synchronized (mutex) { list.getIntoRange(fromIndex, a, offset, length); }
    }

    @Override
    public int getSwap(final int index, final int element) {
        synchronized (mutex) { return list.getSwap(index, element); }
    }

    @Override
    public void swap(final int a, final int b) {
        synchronized (mutex) { list.swap(a, b); }
    }

    @Override
    public int removeAt(final int index) {
        synchronized (mutex) {return list.removeAt(index);}
    }

    @Override
    public void setAll(final int[] a) {
        synchronized (mutex) { list.setAll(a); }
    }

    @Override
    public void setRange(final int[] a, final int offset, final int length) {
        synchronized (mutex) { list.setRange(a, offset, length); }
    }

    @Override
    public void set(final int index, final int element) {
        synchronized (mutex) { list.set(index, element); }
    }

    @Override
    public void addArray(final int index, final int[] list) {
        // The parameter named list hides the field, so this.list is needed to reach the wrapped
        // list.
        synchronized (mutex) { this.list.addArray(index, list); }
    }

    @Override
    public void addArrayRange(final int index, final int[] list, final int offset, final int length) {
        synchronized (mutex) { this.list.addArrayRange(index, list, offset, length); }
    }

    @Override
    public int lastIndexOf(final int o) {
        synchronized (mutex) {return list.lastIndexOf(o);}
    }

    @Override
    public int lastIndexOfValue(final int o) {
        synchronized (mutex) { return list.lastIndexOfValue(o); }
    }

    @Override
    public IntList subList(final int from, final int to) {
        synchronized (mutex) { return new SynchronizedIntList(list.subList(from, to),mutex);}
    }

    @Override
    public int[] toArray(final int currentSize, final int position) {
        synchronized (mutex) { return list.toArray(currentSize, position); }
    }

    @Override
    public int[] toArrayInto(final int[] into, final int start, final int limit) {
        synchronized (mutex) { return list.toArrayInto(into, start, limit); }
    }

    @Override
    public int[] toArrayRange(final int[] into, final int offset, final int start, final int limit) {
        synchronized (mutex) { return list.toArrayRange(into, offset, start, limit); }
    }

    @Override
    public int compare(final int a, final int b) {
        synchronized (mutex) { return list.compare(a, b); }
    }

    @Override
    public int fillRange(final int from, final int to) {
        synchronized (mutex) { return list.fillRange(from, to); }
    }

    @Override
    public void removeValue(final int e) {
        synchronized (mutex) { list.removeValue(e); }
    }

    @Override
    public void insert(final int index, final int entry, final int amount) {
        synchronized (mutex) { list.insert(index, entry, amount); }
    }

    @Override
    public void reverse() {
        synchronized (mutex) { list.reverse(); }
    }

    @Override
    public void swapRange(final int from, final int to) {
        synchronized (mutex) { list.swapRange(from, to); }
    }

    @Override
    public void shuffle(final Random random) {
        synchronized (mutex) { list.shuffle(random); }
    }

    @Override
    public void sort() {
        synchronized (mutex) { list.sort(); }
    }

    @Override
    public void put(int index, int value) {
        synchronized (mutex) { list.put(index, value); }
    }

    @Override
    public int getAndRemove(int index) {
        synchronized (mutex) { return list.getAndRemove(index); }
    }

    @Override
    public int search(int key, int start, int end) {
        synchronized (mutex) { return list.search(key,start, end); }
    }

    @Override
    public IntList filter(IntPredicate condition) {
        synchronized (mutex) { return list.filter(condition); }
    }

    @Override
    public IntList mapValues(IntPredicate condition) {
        synchronized (mutex) { return list.mapValues(condition); }
    }

    @Override
    public int size() {
        synchronized (mutex) {return list.size();}
    }

    @Override
    public int getFirst() {
        synchronized (mutex) {return list.getFirst();}
    }

    @Override
    public int getLast() {
        synchronized (mutex) {return list.getLast();}
    }

    @Override
    public boolean containsAllMatching(final IntPredicate condition) {
        synchronized (mutex) { return list.containsAllMatching(condition); }
    }

    @Override
    public void forEachValue(final IntConsumer consumer) {
        synchronized (mutex) { list.forEachValue(consumer); }
    }

    private Object resolveReplacement() {
        // Gives a RandomAccessIntList over the wrapped list when that list is RandomAccess,
        // otherwise this wrapper.
        return list instanceof RandomAccess ? new RandomAccessIntList(list) : this;
    }
}
