/*
 * Contract for an index-addressed list of primitive bytes. Besides element access, it declares
 * bulk operations that take a source or destination array with an offset and a length, searches
 * that start from a given index, and views filtered by a fastutil BytePredicate. shuffle takes the
 * Random to use, so a seeded Random gives a repeatable order.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.util.Random;

public interface ByteList extends ByteCollection {
    byte getByte(int index);
    byte setByte(int index, byte value);
    void insertArray(int index, byte[] array);
    void insertArrayRange(int index, byte[] array, int offset, int length);
    byte swapByte(int index, byte value);
    void removeRange(int from, int to);
    byte removeByte(int index);
    void appendArray(byte[] array);
    void getElementsInto(byte[] array, int destIndex, int length);
    void insertByte(int index, byte value);
    void replaceArray(int index, byte[] array);
    void replaceArrayRange(int index, byte[] array, int offset, int length);
    int indexOfByte(byte value);
    int lastIndexOfByte(byte value);
    ByteList subList(int from, int to);
    byte[] toArrayRange(int from, int to);
    byte[] toArrayInto(byte[] array, int offset, int length);
    byte[] toArrayCopy(byte[] array, int offset, int arrayOffset, int length);
    int indexOfFrom(int start, byte value);
    int lastIndexOfFrom(int start, byte value);
    void addByte(byte value);
    void fillRange(int start, int end, byte value);
    void clear();
    void setSize(int newSize, int defaultValue);
    void shuffle(Random rand);
    void trimToSize();
    void swapElements(int index1, int index2);
    int countByte(byte value);
    int indexOfRange(byte value, int start, int end);
    ByteList filterView(BytePredicate predicate);
    ByteList derivedView(BytePredicate predicate);
    byte lastByte();
    byte firstByte();
    byte removeLastByte();
    boolean removeIf(BytePredicate predicate);
    void forEachByte(BytePredicate action);
}
