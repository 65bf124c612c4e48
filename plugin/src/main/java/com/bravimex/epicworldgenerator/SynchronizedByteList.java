/*
 * Wraps a ByteList so each operation runs inside synchronized(mutex) and goes straight to the
 * backing list. Each single call is then one atomic step for every caller that shares that mutex.
 * The mutex lives in SynchronizedByteCollection and is either passed to the constructor or set up
 * by its one-argument constructor. Sub-lists are wrapped again with the same mutex, so a view and
 * its parent lock together. On serialization, writeReplace may write a random-access wrapper
 * instead of this object.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.util.Random;
import java.util.RandomAccess;

public class SynchronizedByteList extends SynchronizedByteCollection implements ByteList {
   /**
    * Fixed serialization identifier, so deserialization checks this value instead of one computed
    * from the class shape.
    */
   public static final long serialVersionUID = -7754090372962971524L;
   /**
    * The backing list that every method delegates to; calls made on it directly skip this
    * wrapper's mutex.
    */
   public final ByteList list;

   public SynchronizedByteList(ByteList list) {
      super(list);
      this.list = list;
   }

   /**
    * Used to share a lock, as subList does, so several wrappers serialize against one mutex.
    */
   public SynchronizedByteList(ByteList list, Object sync) {
      super(list, sync);
      this.list = list;
   }

   /**
    * Only this list's mutex is held; the other object o is compared without taking any lock of its
    * own.
    */
   public boolean equals(Object o) {
      synchronized(this.mutex) {
         return this.list.equals(o);
      }
   }

   public int hashCode() {
      synchronized(this.mutex) {
         return this.list.hashCode();
      }
   }

   public byte getByte(int index) {
      synchronized(this.mutex) {
         return this.list.getByte(index);
      }
   }

   public byte setByte(int index, byte value) {
      synchronized(this.mutex) {
         return this.list.setByte(index, value);
      }
   }

   public void insertArray(int index, byte[] array) {
      synchronized(this.mutex) {
         this.list.insertArray(index, array);
      }
   }

   public void insertArrayRange(int index, byte[] array, int offset, int length) {
      synchronized(this.mutex) {
         this.list.insertArrayRange(index, array, offset, length);
      }
   }

   public byte swapByte(int index, byte value) {
      synchronized(this.mutex) {
         return this.list.swapByte(index, value);
      }
   }

   public void removeRange(int from, int to) {
      synchronized(this.mutex) {
         this.list.removeRange(from, to);
      }
   }

   public byte removeByte(int index) {
      synchronized(this.mutex) {
         return this.list.removeByte(index);
      }
   }

   public void appendArray(byte[] array) {
      synchronized(this.mutex) {
         this.list.appendArray(array);
      }
   }

   public void getElementsInto(byte[] array, int destIndex, int length) {
      synchronized(this.mutex) {
         this.list.getElementsInto(array, destIndex, length);
      }
   }

   public void insertByte(int index, byte value) {
      synchronized(this.mutex) {
         this.list.insertByte(index, value);
      }
   }

   public void replaceArray(int index, byte[] array) {
      synchronized(this.mutex) {
         this.list.replaceArray(index, array);
      }
   }

   public void replaceArrayRange(int index, byte[] array, int offset, int length) {
      synchronized(this.mutex) {
         this.list.replaceArrayRange(index, array, offset, length);
      }
   }

   public int indexOfByte(byte value) {
      synchronized(this.mutex) {
         return this.list.indexOfByte(value);
      }
   }

   public int lastIndexOfByte(byte value) {
      synchronized(this.mutex) {
         return this.list.lastIndexOfByte(value);
      }
   }

   public ByteList subList(int from, int to) {
      synchronized(this.mutex) {
         // The view gets this wrapper's own mutex, not a new one, so operations on the view and on
         // the parent exclude each other.
         return new SynchronizedByteList(this.list.subList(from, to), this.mutex);
      }
   }

   public byte[] toArrayRange(int from, int to) {
      synchronized(this.mutex) {
         return this.list.toArrayRange(from, to);
      }
   }

   public byte[] toArrayInto(byte[] array, int offset, int length) {
      synchronized(this.mutex) {
         return this.list.toArrayInto(array, offset, length);
      }
   }

   public byte[] toArrayCopy(byte[] array, int offset, int arrayOffset, int length) {
      synchronized(this.mutex) {
         return this.list.toArrayCopy(array, offset, arrayOffset, length);
      }
   }

   public int indexOfFrom(int start, byte value) {
      synchronized(this.mutex) {
         return this.list.indexOfFrom(start, value);
      }
   }

   public int lastIndexOfFrom(int start, byte value) {
      synchronized(this.mutex) {
         return this.list.lastIndexOfFrom(start, value);
      }
   }

   public void addByte(byte value) {
      synchronized(this.mutex) {
         this.list.addByte(value);
      }
   }

   public void fillRange(int start, int end, byte value) {
      synchronized(this.mutex) {
         this.list.fillRange(start, end, value);
      }
   }

   public void clear() {
      synchronized(this.mutex) {
         this.list.clear();
      }
   }

   public void setSize(int newSize, int defaultValue) {
      synchronized(this.mutex) {
         this.list.setSize(newSize, defaultValue);
      }
   }

   /**
    * The lock is held for the whole reordering, so no other synchronized call sees a half-shuffled
    * list.
    */
   public void shuffle(Random rand) {
      synchronized(this.mutex) {
         this.list.shuffle(rand);
      }
   }

   public void trimToSize() {
      synchronized(this.mutex) {
         this.list.trimToSize();
      }
   }

   public void swapElements(int index1, int index2) {
      synchronized(this.mutex) {
         this.list.swapElements(index1, index2);
      }
   }

   public int countByte(byte value) {
      synchronized(this.mutex) {
         return this.list.countByte(value);
      }
   }

   public int indexOfRange(byte value, int start, int end) {
      synchronized(this.mutex) {
         return this.list.indexOfRange(value, start, end);
      }
   }

   public ByteList filterView(BytePredicate predicate) {
      synchronized(this.mutex) {
         // The returned list is handed back as is, not wrapped like subList, so only its creation
         // happens under the lock.
         return this.list.filterView(predicate);
      }
   }

   public ByteList derivedView(BytePredicate predicate) {
      synchronized(this.mutex) {
         return this.list.derivedView(predicate);
      }
   }

   public byte lastByte() {
      synchronized(this.mutex) {
         return this.list.lastByte();
      }
   }

   public byte firstByte() {
      synchronized(this.mutex) {
         return this.list.firstByte();
      }
   }

   public byte removeLastByte() {
      synchronized(this.mutex) {
         return this.list.removeLastByte();
      }
   }

   /**
    * The predicate runs while the lock is held, so the whole scan and removal is one atomic step
    * for other users of the mutex.
    */
   public boolean removeIf(BytePredicate predicate) {
      synchronized(this.mutex) {
         return this.list.removeIf(predicate);
      }
   }

   /**
    * The action runs for each element under the lock, so other synchronized calls cannot
    * interleave with the traversal.
    */
   public void forEachByte(BytePredicate action) {
      synchronized(this.mutex) {
         this.list.forEachByte(action);
      }
   }

   private Object writeReplace() {
      // When the backing list is RandomAccess, a SynchronizedRandomAccessByteList around it is
      // serialized in place of this object; it is built without passing this.mutex.
      return this.list instanceof RandomAccess ? new SynchronizedRandomAccessByteList(this.list) : this;
   }
}
