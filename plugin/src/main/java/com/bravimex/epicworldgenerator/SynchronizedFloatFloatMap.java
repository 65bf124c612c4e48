/*
 * Wraps another FloatFloatMap so that most calls run inside a synchronized block on one mutex
 * object, letting threads use the map one operation at a time. The key-set and values views are
 * created lazily and wrapped with that same mutex, so working through a view locks the same object
 * as the map. Serialization also holds the mutex while the fields are written.
 */
package com.bravimex.epicworldgenerator;

import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

public final class SynchronizedFloatFloatMap implements FloatFloatMap, Serializable {
   private static final long serialVersionUID = 1978198479659022715L;
   private final FloatFloatMap delegate;
   /**
    * Defaults to the wrapper itself; callers that lock on it can group several calls into one
    * atomic step.
    */
   public final Object mutex;
   /**
    * Cached view wrappers; being transient, they are null after deserialization and rebuilt on
    * first use.
    */
   private transient FloatSet keySet = null;
   private transient FloatCollection values = null;

   public SynchronizedFloatFloatMap(FloatFloatMap delegate) {
      if (delegate == null) {
         throw new NullPointerException();
      } else {
         this.delegate = delegate;
         this.mutex = this;
      }
   }

   /**
    * A caller-supplied mutex lets several wrappers, or the wrapper and outside code, share one
    * lock.
    */
   public SynchronizedFloatFloatMap(FloatFloatMap delegate, Object mutex) {
      this.delegate = delegate;
      this.mutex = mutex;
   }

   public int size() {
      synchronized(this.mutex) {
         return this.delegate.size();
      }
   }

   public boolean isEmpty() {
      synchronized(this.mutex) {
         return this.delegate.isEmpty();
      }
   }

   public boolean containsKey(float k) {
      synchronized(this.mutex) {
         return this.delegate.containsKey(k);
      }
   }

   public boolean containsValue(float v) {
      synchronized(this.mutex) {
         return this.delegate.containsValue(v);
      }
   }

   public float get(float k) {
      synchronized(this.mutex) {
         return this.delegate.get(k);
      }
   }

   public float put(float k, float v) {
      synchronized(this.mutex) {
         return this.delegate.put(k, v);
      }
   }

   public float remove(float k) {
      synchronized(this.mutex) {
         return this.delegate.remove(k);
      }
   }

   public void putAll(Map<? extends Float, ? extends Float> m) {
      synchronized(this.mutex) {
         this.delegate.putAll(m);
      }
   }

   public void putAll(FloatFloatMap fmap) {
      synchronized(this.mutex) {
         this.delegate.putAll(fmap);
      }
   }

   public void clear() {
      synchronized(this.mutex) {
         this.delegate.clear();
      }
   }

   public FloatSet keySet() {
      synchronized(this.mutex) {
         // The check and the creation both run under the lock, so at most one view wrapper is
         // built and the same instance is returned afterwards.
         if (this.keySet == null) {
            this.keySet = new SynchronizedFloatSet(this.delegate.keySet(), this.mutex);
         }

         return this.keySet;
      }
   }

   public float[] keys() {
      synchronized(this.mutex) {
         return this.delegate.keys();
      }
   }

   public float[] keysToArray(float[] array) {
      synchronized(this.mutex) {
         return this.delegate.keysToArray(array);
      }
   }

   public FloatCollection values() {
      synchronized(this.mutex) {
         if (this.values == null) {
            this.values = new SynchronizedFloatCollection(this.delegate.values(), this.mutex);
         }

         return this.values;
      }
   }

   public float[] valuesArray() {
      synchronized(this.mutex) {
         return this.delegate.valuesArray();
      }
   }

   public float[] valuesToArray(float[] array) {
      synchronized(this.mutex) {
         return this.delegate.valuesToArray(array);
      }
   }

   /**
    * These three calls go straight to the delegate without taking the mutex.
    */
   public FloatFloatIterator comparator() {
      return this.delegate.comparator();
   }

   public float defaultReturnValue() {
      return this.delegate.defaultReturnValue();
   }

   public float getFallbackValue() {
      return this.delegate.getFallbackValue();
   }

   public float getOrDefault(float key, float e) {
      synchronized(this.mutex) {
         return this.delegate.getOrDefault(key, e);
      }
   }

   public boolean removeEntry(FloatPredicate mce) {
      synchronized(this.mutex) {
         return this.delegate.removeEntry(mce);
      }
   }

   public boolean containsEntry(FloatPredicate e) {
      synchronized(this.mutex) {
         return this.delegate.containsEntry(e);
      }
   }

   public boolean retainAll(FloatFloatEntryCollection es) {
      synchronized(this.mutex) {
         return this.delegate.retainAll(es);
      }
   }

   public void forEachEntry(FloatFloatEntryConsumer consumer) {
      synchronized(this.mutex) {
         this.delegate.forEachEntry(consumer);
      }
   }

   public boolean removeAll(FloatFloatEntryCollection es) {
      synchronized(this.mutex) {
         return this.delegate.removeAll(es);
      }
   }

   public boolean hasValue(float value) {
      synchronized(this.mutex) {
         return this.delegate.hasValue(value);
      }
   }

   public boolean remove(float key, float value) {
      synchronized(this.mutex) {
         return this.delegate.remove(key, value);
      }
   }

   public float merge(float key, float value, float aFloat) {
      synchronized(this.mutex) {
         return this.delegate.merge(key, value, aFloat);
      }
   }

   @Override
   public boolean equals(Object o) {
      synchronized(this.mutex) {
         return this.delegate.equals(o);
      }
   }

   @Override
   public int hashCode() {
      synchronized(this.mutex) {
         return this.delegate.hashCode();
      }
   }

   @Override
   public String toString() {
      synchronized(this.mutex) {
         return this.delegate.toString();
      }
   }

   /**
    * The lock is held while the default fields are written, so another thread cannot change the
    * delegate in the middle of serialization.
    */
   private void writeObject(ObjectOutputStream s) {
      try {
         synchronized(this.mutex) {
            s.defaultWriteObject();
         }

      } catch (Throwable thrown) {
         // Passes checked exceptions such as IOException on unchanged, even though writeObject
         // declares none.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so any throwable, checked or not, is thrown as is.
      // Declaring a RuntimeException return type lets callers write "throw rethrow(...)" and
      // satisfy the compiler.
      throw (T) thrown;
   }
}
