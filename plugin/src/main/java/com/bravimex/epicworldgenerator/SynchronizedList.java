/*
 * Wraps a FloatList so that each operation runs while holding one monitor, either the wrapper
 * itself or a mutex passed in. Every method enters synchronized(mutex) and forwards to the
 * same-named method of the wrapped list, returning its result unchanged. Whole-list operations
 * such as sort, shuffle, reverse, rotate and fill therefore complete in a single lock hold.
 * subList returns another SynchronizedList over the wrapped sublist with the same mutex, so a
 * parent and its sublists serialize against each other. The list field is public, and calls made
 * on it directly take no lock.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.floats.FloatComparator;
import it.unimi.dsi.fastutil.floats.FloatPredicate;
import java.io.Serializable;
import java.util.Random;

/** Float list wrapper whose calls hold one mutex; sublists share it. */
public class SynchronizedList implements FloatList, Serializable {
    /**
     * The wrapped list; calls made directly on it skip the mutex.
     */
    public final FloatList list;
    /**
     * The monitor every method synchronizes on; it is final, so the lock object cannot change
     * after construction.
     */
    public final Object mutex;

    /**
     * Uses the wrapper itself as the monitor, so outside code can also write synchronized
     * (wrapper) to group several calls into one atomic sequence. A null list is rejected here
     * rather than failing later.
     */
    public SynchronizedList(FloatList list) {
        if (list == null) throw new NullPointerException();
        this.list = list;
        this.mutex = this;
    }

    /**
     * Used by subList, and by callers that need this list to share a lock with other views.
     * Because the list and the lock come from the caller, several wrappers can guard one
     * underlying list.
     */
    public SynchronizedList(FloatList list, Object mutex) {
        this.list = list;
        this.mutex = mutex;
    }

    /**
     * The read happens under the lock, so it sees the list between, never during, concurrent
     * structural changes made through this mutex.
     */
    public float getFloat(int index) {
        synchronized (mutex) { return list.getFloat(index); }
    }

    public int indexOf(float k) {
        synchronized (mutex) { return list.indexOf(k); }
    }

    public int lastIndexOf(float k) {
        synchronized (mutex) { return list.lastIndexOf(k); }
    }

    /**
     * The copied range is taken under one lock hold, so every returned element comes from the same
     * list state.
     */
    public float[] subArray(int start, int end) {
        synchronized (mutex) { return list.subArray(start, end); }
    }

    public float[] getRange(float[] dst, int offset, int length) {
        synchronized (mutex) { return list.getRange(dst, offset, length); }
    }

    /**
     * The bounds are checked and the copy made in one locked step; another thread using this mutex
     * cannot shrink the list between the two.
     */
    public float[] getRangeInto(float[] dst, int offset, int length, int dstOffset) {
        synchronized (mutex) { return list.getRangeInto(dst, offset, length, dstOffset); }
    }

    public boolean containsAll(FloatPredicate predicate) {
        synchronized (mutex) { return list.containsAll(predicate); }
    }

    public int firstIndexOf(float key) {
        synchronized (mutex) { return list.firstIndexOf(key); }
    }

    public int indexOfRange(float key, int offset, int length) {
        synchronized (mutex) { return list.indexOfRange(key, offset, length); }
    }

    /**
     * Index-based inserts hold the lock so the index still refers to the same position when the
     * insert happens.
     */
    public int insertFloat(int index, float key) {
        synchronized (mutex) { return list.insertFloat(index, key); }
    }

    public int addFloat(int index, float key) {
        synchronized (mutex) { return list.addFloat(index, key); }
    }

    public FloatList fromIterator(FloatPredicate predicate) {
        synchronized (mutex) { return list.fromIterator(predicate); }
    }

    /**
     * Whatever list the wrapped list returns comes back as is, without a synchronized wrapper,
     * unlike subList.
     */
    public FloatList sortedBy(FloatPredicate sortHandler) {
        synchronized (mutex) { return list.sortedBy(sortHandler); }
    }

    /**
     * getMin, getMax and getAverage each scan the list under one lock hold, so the aggregate
     * reflects a single consistent state.
     */
    public float getMin() {
        synchronized (mutex) { return list.getMin(); }
    }

    public float getMax() {
        synchronized (mutex) { return list.getMax(); }
    }

    public float getAverage() {
        synchronized (mutex) { return list.getAverage(); }
    }

    /**
     * The sublist shares this mutex rather than locking on itself. Changes made through the
     * sublist and through the parent therefore exclude each other, for example a sort on the
     * parent cannot overlap a set on subList(2, 5).
     */
    public FloatList subList(int from, int to) {
        synchronized (mutex) { return new SynchronizedList(list.subList(from, to), mutex); }
    }

    public void setAll(float[] src) {
        synchronized (mutex) { list.setAll(src); }
    }

    /**
     * The range write is one locked step, so readers never see part of the source copied in.
     */
    public void setRange(float[] src, int srcOffset, int length) {
        synchronized (mutex) { list.setRange(src, srcOffset, length); }
    }

    public float removeAt(int index) {
        synchronized (mutex) { return list.removeAt(index); }
    }

    /**
     * Removal by offset and length runs under the lock, so concurrent indexed reads cannot observe
     * shifted elements midway.
     */
    public void removeRange(int offset, int length) {
        synchronized (mutex) { list.removeRange(offset, length); }
    }

    public void setElement(int index, float k) {
        synchronized (mutex) { list.setElement(index, k); }
    }

    public void insertAll(int idx, float[] aK) {
        synchronized (mutex) { list.insertAll(idx, aK); }
    }

    public void insertRange(int index, float[] aK, int offset, int length) {
        synchronized (mutex) { list.insertRange(index, aK, offset, length); }
    }

    /**
     * replaceAt and swapElement read the old element and write the new one under one lock hold, so
     * the returned old value is exactly the one overwritten.
     */
    public float replaceAt(int idx, float k) {
        synchronized (mutex) { return list.replaceAt(idx, k); }
    }

    public void setAllAt(int offset, float[] src) {
        synchronized (mutex) { list.setAllAt(offset, src); }
    }

    public void setRangeAt(int offset, float[] src, int srcOffset, int length) {
        synchronized (mutex) { list.setRangeAt(offset, src, srcOffset, length); }
    }

    public float swapElement(int offset, float replacementElement) {
        synchronized (mutex) { return list.swapElement(offset, replacementElement); }
    }

    /**
     * The comparator runs while the mutex is held; a comparator that waits on a thread needing
     * this mutex would block the sort.
     */
    public void sort(FloatComparator c) {
        synchronized (mutex) { list.sort(c); }
    }

    public void clear() {
        synchronized (mutex) { list.clear(); }
    }

    public void rotate(int offset, int from) {
        synchronized (mutex) { list.rotate(offset, from); }
    }

    /**
     * The whole shuffle holds the lock, and the caller's Random is used from inside that locked
     * section.
     */
    public void shuffle(Random random) {
        synchronized (mutex) { list.shuffle(random); }
    }

    public void reverse() {
        synchronized (mutex) { list.reverse(); }
    }

    public void swap(int offset, int i) {
        synchronized (mutex) { list.swap(offset, i); }
    }

    /**
     * fill and setRangeValue overwrite elements in one lock hold, so readers see all old or all
     * new values.
     */
    public void fill(float k) {
        synchronized (mutex) { list.fill(k); }
    }

    public void setRangeValue(int fromIndex, int toIndex, float k) {
        synchronized (mutex) { list.setRangeValue(fromIndex, toIndex, k); }
    }
}
