/*
 * Keeps objects in an open-addressed hash table, the _set array, where two shared sentinel objects
 * mark slots that were never used and slots whose element was removed. Lookups and inserts start
 * at the element's hash modulo the table length and then step backwards by a hash-derived stride.
 * A null element is instead found and placed by a linear scan from slot 0. allocate rebuilds the
 * array at the capacity the superclass returns, and the remaining methods only assemble diagnostic
 * text for exceptions about conflicting keys.
 */
package com.bravimex.epicworldgenerator;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class ObjectSetBase<T> extends HashBase {
   public static final long serialVersionUID = -3461112548087185871L;
   /**
    * Each slot holds a live element, FREE for a slot never used since allocate, or REMOVED for a
    * tombstone; a null entry is a real stored null element, not an empty slot.
    */
   public transient Object[] _set;
   /**
    * Both sentinels are compared by identity only, so no user object can ever match them.
    */
   public static final Object REMOVED = new Object();
   public static final Object FREE = new Object();
   /**
    * Reset to false at the start of every insertKey and set true only when a FREE slot is filled;
    * reusing a REMOVED slot or finding the key already present leaves it false.
    */
   public boolean consumeFreeSlot;

   public ObjectSetBase() {
   }

   public ObjectSetBase(int initialCapacity) {
      super(initialCapacity);
   }

   public ObjectSetBase(int initialCapacity, float loadFactor) {
      super(initialCapacity, loadFactor);
   }

   @Override
   public int capacity() {
      return this._set.length;
   }

   @Override
   public void removeAt(int index) {
      // A tombstone rather than FREE keeps probe chains intact, because lookups stop at FREE and
      // would miss keys placed further along this slot's chain.
      this._set[index] = REMOVED;
      super.removeAt(index);
   }

   @Override
   public int allocate(int initialCapacity) {
      int newCapacity = super.allocate(initialCapacity);
      // Any previous contents are dropped; every slot starts as FREE, so the table is empty after
      // this.
      this._set = new Object[newCapacity];
      Arrays.fill(this._set, FREE);
      return newCapacity;
   }

   /**
    * Scans from the highest slot down, skipping both sentinels, and stops at the first element the
    * procedure rejects; an empty table returns true, and a stored null is passed to the procedure.
    */
   public boolean allMatch(ShortConsumer<? super T> procedure) {
      Object[] oset = this._set;
      int i = oset.length;

      while(i-- > 0) {
         if (oset[i] != FREE && oset[i] != REMOVED && !procedure.execute((T)oset[i])) {
            return false;
         }
      }

      return true;
   }

   public boolean contains(Object val) {
      return this.indexOf(val) >= 0;
   }

   public int indexOf(Object val) {
      if (val == null) {
         return this.indexOfNullKey();
      }
      int hash;
      // Masking with Integer.MAX_VALUE clears the sign bit so the modulo is never negative; for
      // example, hash 25 with 11 slots starts at slot 3.
      int index = (hash = this.hashOf(val) & Integer.MAX_VALUE) % this._set.length;
      Object cur;
      // Only FREE ends the search here; a REMOVED home slot falls through to probing, since the
      // key may sit further along the chain.
      if ((cur = this._set[index]) == FREE) {
         return -1;
      }
      if (cur == val || this.keysEqual(val, cur)) {
         return index;
      }
      else {
         return this.probeIndex(val, index, hash, cur);
      }
   }

   // Double hashing: steps backwards by a hash-derived stride until a free slot or the key is found.
   private int probeIndex(Object val, int index, int hash, Object cur) {
      Object[] set = this._set;
      int capacity = set.length;
      // The stride lies between 1 and capacity - 2, so it is never zero; this needs more than two
      // slots, or the modulo divides by zero. With hash 25 and 11 slots the stride is 8, so from
      // slot 3 the probe visits 6, then 9, then 1.
      int probe = 1 + hash % (capacity - 2);
      int firstIndex = index;
      do {
         if ((index -= probe) < 0) {
            index += capacity;
         }
         Object entry;
         if ((entry = set[index]) == FREE) {
            return -1;
         }
         if (entry == val || this.keysEqual(val, entry)) {
            return index;
         }
      } while (index != firstIndex);
      return -1;
   }

   /**
    * Null has no hash, so the scan runs linearly from slot 0, the same path insertNullKey uses,
    * and stops at the first FREE slot.
    */
   private int indexOfNullKey() {
      int pos = 0;
      for (Object cur : this._set) {
         if (cur == null) {
            return pos;
         }
         if (cur == FREE) {
            return -1;
         }
         ++pos;
      }
      return -1;
   }

   @Deprecated
   public int insertKeyDeprecated(T key) {
      return this.insertKey(key);
   }

   // Returns the slot the key was stored in, or -index - 1 if it was already present.
   public int insertKey(T val) {
      this.consumeFreeSlot = false;
      if (val == null) {
         return this.insertNullKey();
      }
      int hash;
      // Uses the same masked hash and home slot as indexOf, so a key inserted here is found again
      // by the same probe sequence.
      int index = (hash = this.hashOf(val) & Integer.MAX_VALUE) % this._set.length;
      Object cur;
      if ((cur = this._set[index]) == FREE) {
         this.consumeFreeSlot = true;
         this._set[index] = val;
         return index;
      }
      if (cur == val || this.keysEqual(val, cur)) {
         // Encoding the found slot as -index - 1 keeps the result negative even for slot 0 (giving
         // -1); the caller recovers the slot with -result - 1.
         return -index - 1;
      }
      else return this.insertProbe(val, index, hash, cur);
   }

   /**
    * Remembers the first tombstone on the chain, including the home slot, because cur starts as
    * its content. It only reuses that tombstone once a FREE slot proves the key is absent, so
    * duplicates are never stored.
    */
   private int insertProbe(T val, int index, int hash, Object cur) {
      Object[] set = this._set;
      int c = set.length;
      int probe = 1 + hash % (c - 2);
      int firstIndex = index;
      int firstRemoved = -1;
      do {
         if (cur == REMOVED && firstRemoved == -1) {
            firstRemoved = index;
         }
         if ((index -= probe) < 0) {
            index += c;
         }
         if ((cur = set[index]) == FREE) {
            if (firstRemoved != -1) {
               set[firstRemoved] = val;
               return firstRemoved;
            }
            this.consumeFreeSlot = true;
            set[index] = val;
            return index;
         }
         if (cur == val || this.keysEqual(val, cur)) {
            return -index - 1;
         }
      } while (index != firstIndex);
      // A full lap without any FREE slot can still store the key in a tombstone; with neither
      // available, the table is full and an exception is thrown.
      if (firstRemoved != -1) {
         set[firstRemoved] = val;
         return firstRemoved;
      }
      throw new IllegalStateException(StringPoolI.decodeString(""));
   }

   /**
    * The linear counterpart of insertProbe for null, with the same tombstone reuse and the same
    * -pos - 1 result when null is already stored.
    */
   private int insertNullKey() {
      int pos = 0;
      int firstRemoved = -1;
      for (Object cur : this._set) {
         if (cur == REMOVED && firstRemoved == -1) {
            firstRemoved = pos;
         }
         if (cur == FREE) {
            if (firstRemoved != -1) {
               this._set[firstRemoved] = null;
               return firstRemoved;
            }
            this.consumeFreeSlot = true;
            this._set[pos] = null;
            return pos;
         }
         if (cur == null) {
            return -pos - 1;
         }
         ++pos;
      }
      if (firstRemoved != -1) {
         this._set[firstRemoved] = null;
         return firstRemoved;
      }
      throw new IllegalStateException(TypeNameTokens.decodeString(""));
   }

   /**
    * Declared void but always throws; the exception carries describeObject output for both keys.
    */
   public final void throwConflict(Object key1, Object key2) {
      throw conflictException(key1, key2, "");
   }

   public final void throwConflictDetails(Object key1, Object key2, int originalSize, int originalMaxSize, Object[] originalObjects) {
      throw conflictException(key1, key2, buildErrorMessage(key1, key2, size(), originalMaxSize, originalObjects));
   }

   public final IllegalArgumentException conflictException(Object key1, Object key2, String details) {
      return new IllegalArgumentException(new StringBuilder().insert(0, StringPoolI.decodeString("")).append(describeObject(key1)).append(TypeNameTokens.decodeString("")).append(describeObject(key2)).append(StringPoolI.decodeString("")).append(details).toString());
   }

   /**
    * Returns false when the stored slot holds null or REMOVED, so equals is only invoked on a real
    * stored object; subclasses can override it together with hashOf to change key identity.
    */
   public boolean keysEqual(Object keyLeft, Object keyRight) {
      return keyRight != null && keyRight != REMOVED ? keyLeft.equals(keyRight) : false;
   }

   public int hashOf(Object obj) {
      return obj.hashCode();
   }

   /**
    * Yields an empty string when the two counts agree, so it adds nothing to the message in that
    * case.
    */
   public static String formatCountMismatch(int originalMaxSize, int objectsSize) {
      return originalMaxSize != objectsSize ? new StringBuilder().insert(0, TypeNameTokens.decodeString("")).append(objectsSize).append(StringPoolI.decodeString("")).append(originalMaxSize).toString() : "";
   }

   /**
    * Each section returns an empty string when it has nothing to report, so the message only grows
    * for real mismatches; identical keys also get the element itself appended.
    */
   public String buildErrorMessage(Object key1, Object key2, int originalSize, int originalMaxSize, Object[] originalObjects) {
      StringBuilder extraInfo = new StringBuilder();
      extraInfo.append(describeClasses(key1, key2));
      extraInfo.append(formatCountMismatch(originalSize, originalMaxSize));
      extraInfo.append(describeSizeMismatch(originalObjects, originalMaxSize));
      if (key1 == key2) {
         extraInfo.append(TypeNameTokens.decodeString("")).append(key2);
      }

      return extraInfo.toString();
   }

   private static String describeSizeMismatch(Object[] originalObjects, int originalMaxSize) {
      StringBuilder extraInfo = new StringBuilder();
      Set<Object> objects;
      // Counts distinct live elements by their own equals and hashCode, then reports only when
      // that count differs from originalMaxSize.
      if ((objects = distinctElements(originalObjects)).size() != originalMaxSize) {
         extraInfo.append(StringPoolI.decodeString(""));
         extraInfo.append(TypeNameTokens.decodeString("")).append(objects.size()).append(StringPoolI.decodeString("")).append(originalMaxSize);
         extraInfo.append(TypeNameTokens.decodeString(""));
      }

      return extraInfo.toString();
   }

   private static Set<Object> distinctElements(Object[] originalObjects) {
      Set<Object> objects = new HashSet<>();

      for (Object element : originalObjects) {
         // Sentinels are skipped, but a null element is kept, since HashSet accepts null.
         if (element != FREE && element != REMOVED) {
            objects.add(element);
         }
      }

      return objects;
   }

   private static String describeClassMismatch(Object key1, Object key2) {
      StringBuilder extraInfo = new StringBuilder();
      if (key1 == key2) {
         return StringPoolI.decodeString("");
      }
      // Differing runtime classes are reported, and equals is tried in both directions; the two
      // results are listed only when they disagree.
      if (key1.getClass() != key2.getClass()) {
         extraInfo.append(TypeNameTokens.decodeString("")).append(key1.getClass()).append(StringPoolI.decodeString("")).append(key2.getClass());
         boolean safe = key1.equals(key2);
         boolean safe2 = key2.equals(key1);
         if (safe != safe2) {
            extraInfo.append(TypeNameTokens.decodeString(""));
            extraInfo.append(StringPoolI.decodeString("")).append(safe);
            extraInfo.append(TypeNameTokens.decodeString("")).append(safe2);
         }
      }
      return extraInfo.toString();
   }

   public static String describeObject(Object obj) {
      // Combines class, identity hash, hashCode and string value; a null object gets a marker for
      // its class and 0 for its hashCode.
      return (obj == null ? StringPoolI.decodeString("") : obj.getClass()) + TypeNameTokens.decodeString("") + System.identityHashCode(obj) + StringPoolI.decodeString("") + (obj == null ? 0 : obj.hashCode()) + TypeNameTokens.decodeString("") + String.valueOf(obj);
   }


   private String describeClasses(Object key1, Object key2) {
      StringBuilder extraInfo = new StringBuilder();
      Set<Class<?>> classes = new HashSet<>();

      // Gathers the runtime class of every live element, counting a stored null as its own entry;
      // the section appears only when more than one class is present.
      for (Object element : this._set) {
         if (element != FREE && element != REMOVED) {
            if (element != null) {
               classes.add(element.getClass());
            } else {
               classes.add(null);
            }
         }
      }

      if (classes.size() > 1) {
         extraInfo.append(StringPoolI.decodeString(""));
         extraInfo.append(TypeNameTokens.decodeString("")).append(classes);
         extraInfo.append(describeClassMismatch(key1, key2));
      }

      return extraInfo.toString();
   }

   @Override
   public void writeExternal(ObjectOutput output) throws IOException {
      // The leading byte must be consumed first by readExternal, or the superclass fields would be
      // read out of step.
      output.writeByte(0);
      super.writeExternal(output);
   }

   @Override
   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      // The byte's value is discarded; only its position in the stream matters.
      input.readByte();
      super.readExternal(input);
   }
}
