/*
 * Stores byte keys in an open-addressed table. `_set` holds the keys, and the inherited `_states`
 * array marks each slot: the code treats 0 as never used, 1 as occupied and 2 as removed. Lookups
 * and inserts hash a key to a first slot and, on a collision, step backwards by a second-hash
 * stride that wraps around the table. `addKey` and `putKey` return the slot they filled, or
 * `-index-1` when the key is already there, and set `consumeFreeSlot` to say whether a never-used
 * slot was taken. `_set` is created only in `allocate`, and every probe uses one index for both
 * arrays, so they must have the same length.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class AbstractByteHashSet extends StatefulHash {
   public static final long serialVersionUID = 1L;
   public transient byte[] _set;
   /**
    * Key written into a slot by `removeAt`; 0 unless the four-argument constructor sets it.
    */
   public byte no_entry_key;
   /**
    * Only stored, returned by the getter and serialized; nothing here reads it otherwise.
    */
   public float no_entry_value;
   /**
    * True after an insert that filled a never-used slot; false after reusing a removed slot or
    * finding a duplicate.
    */
   public boolean consumeFreeSlot;

   public AbstractByteHashSet() {
      this.no_entry_key = 0;
      this.no_entry_value = 0.0F;
   }

   public AbstractByteHashSet(int initialCapacity) {
      super(initialCapacity);
      this.no_entry_key = 0;
      this.no_entry_value = 0.0F;
   }

   public AbstractByteHashSet(int initialCapacity, float loadFactor) {
      super(initialCapacity, loadFactor);
      this.no_entry_key = 0;
      this.no_entry_value = 0.0F;
   }

   public AbstractByteHashSet(int initialCapacity, float loadFactor, byte noEntryKey, float noEntryValue) {
      super(initialCapacity, loadFactor);
      this.no_entry_key = noEntryKey;
      this.no_entry_value = noEntryValue;
   }

   public byte getNoEntryKey() {
      return this.no_entry_key;
   }

   public float getNoEntryValue() {
      return this.no_entry_value;
   }

   @Override
   public int allocate(int initialCapacity) {
      int capacity = super.allocate(initialCapacity);
      this._set = new byte[capacity];
      return capacity;
   }

   public boolean contains(byte key) {
      return this.indexOf(key) >= 0;
   }

   public boolean allMatch(BytePredicate matcher) {
      byte[] states = this._states;
      byte[] set = this._set;

      // Scans every slot but tests only occupied ones, so an empty set returns true.
      for(int index = set.length; index-- > 0; ) {
         if (states[index] == 1 && !matcher.test(set[index])) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void removeAt(int index) {
      this._set[index] = this.no_entry_key;
      super.removeAt(index);
   }

   public int indexOf(byte key) {
      byte[] states = this._states;
      byte[] set = this._set;
      int length = states.length;
      // Clearing the sign bit keeps `hash % length` non-negative, so a negative hash still yields
      // a valid first slot.
      int hash = HashUtil.hash(key) & Integer.MAX_VALUE;
      int index = hash % length;
      byte state = states[index];
      // A never-used first slot ends the search, because an insert for this key would have stopped
      // at that slot.
      if (state == 0) {
         return -1;
      } else {
         return state == 1 && set[index] == key ? index : this.probeIndexOf(key, index, hash, state);
      }
   }

   public int probeIndexOf(byte key, int index, int hash, byte state) {
      byte[] states = this._states;
      byte[] set = this._set;
      int length = set.length;
      // The stride is never zero and is below the length. For example, with length 11 and hash 25,
      // the start is 25 % 11 = 3, the step is 1 + 25 % 9 = 8, and the probes go 3, 6, 9, 1, 4, and
      // so on.
      int step = 1 + hash % (length - 2);
      int start = index;

      do {
         index -= step;
         if (index < 0) {
            index += length;
         }

         byte current;
         if ((current = states[index]) == 0) {
            return -1;
         }

         // Removed slots may still hold an equal byte, so their state is checked to skip them.
         if (key == set[index] && current != 2) {
            return index;
         }
      } while(index != start);

      return -1;
   }

   public int addKey(byte key) {
      int hash = HashUtil.hash(key) & Integer.MAX_VALUE;
      int index = hash % this._states.length;
      byte state = this._states[index];
      this.consumeFreeSlot = false;
      if (state == 0) {
         this.consumeFreeSlot = true;
         this.insertAt(index, key);
         return index;
      } else {
         // A hit on the first slot is reported as `-index-1`, so slot 0 maps to -1 and never
         // collides with a valid insert index.
         return state == 1 && this._set[index] == key ? -index - 1 : this.probeInsert(key, index, hash, state);
      }
   }

   public int probeInsert(byte key, int index, int hash, byte state) {
      int length = this._set.length;
      int step = 1 + hash % (length - 2);
      int start = index;
      int firstRemoved = -1;

      do {
         // Remembers the first removed slot passed, so the key reuses it unless an occupied copy
         // turns up further along.
         if (state == 2 && firstRemoved == -1) {
            firstRemoved = index;
         }

         index -= step;
         if (index < 0) {
            index += length;
         }

         if ((state = this._states[index]) == 0) {
            // Reaching a never-used slot proves the key is absent, so the earliest removed slot is
            // preferred over that free one.
            if (firstRemoved != -1) {
               this.insertAt(firstRemoved, key);
               return firstRemoved;
            } else {
               this.consumeFreeSlot = true;
               this.insertAt(index, key);
               return index;
            }
         }

         if (state == 1 && this._set[index] == key) {
            return -index - 1;
         }
      } while(index != start);

      // After a full cycle with no free slot, a removed slot is the only place left; with none,
      // the table is full.
      if (firstRemoved != -1) {
         this.insertAt(firstRemoved, key);
         return firstRemoved;
      } else {
         throw new IllegalStateException("No free or removed slots available. Key set full?!!");
      }
   }

   public void insertAt(int index, byte key) {
      this._set[index] = key;
      this._states[index] = 1;
   }

   /**
    * An inlined variant of `addKey` with the same return convention. It first walks past occupied
    * slots holding other keys, then handles the removed-slot case with a second walk.
    */
   public int putKey(byte key) {
      byte[] states = this._states;
      byte[] set = this._set;
      int length = states.length;
      int hash = HashUtil.hash(key) & Integer.MAX_VALUE;
      int index = hash % length;
      byte state = states[index];
      this.consumeFreeSlot = false;
      if (state == 0) {
         this.consumeFreeSlot = true;
         set[index] = key;
         states[index] = 1;
         return index;
      } else if (state == 1 && set[index] == key) {
         return -index - 1;
      } else {
         int step = 1 + hash % (length - 2);
         // When the first slot is already removed, the first walk is skipped so that slot becomes
         // `firstRemoved`.
         if (state != 2) {
            do {
               index -= step;
               if (index < 0) {
                  index += length;
               }
            } while((state = states[index]) == 1 && set[index] != key);
         }

         // Continues past removed slots and other keys until it finds a free slot or an occupied
         // match, so a duplicate further along is not inserted twice.
         if (state == 2) {
            int firstRemoved = index;
            while((state = states[index]) != 0 && (state == 2 || set[index] != key)) {
               index -= step;
               if (index < 0) {
                  index += length;
               }
            }

            if (state == 1) {
               return -index - 1;
            } else {
               set[firstRemoved] = key;
               states[firstRemoved] = 1;
               return firstRemoved;
            }
         } else if (state == 1) {
            return -index - 1;
         } else {
            this.consumeFreeSlot = true;
            set[index] = key;
            states[index] = 1;
            return index;
         }
      }
   }

   @Override
   public void writeExternal(ObjectOutput output) throws IOException {
      // A leading byte that `readExternal` reads and discards; the two methods must keep the same
      // field order.
      output.writeByte(0);
      super.writeExternal(output);
      output.writeByte(this.no_entry_key);
      output.writeFloat(this.no_entry_value);
   }

   @Override
   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      input.readByte();
      super.readExternal(input);
      this.no_entry_key = input.readByte();
      this.no_entry_value = input.readFloat();
   }
}
