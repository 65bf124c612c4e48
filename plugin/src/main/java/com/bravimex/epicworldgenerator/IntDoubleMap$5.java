/*
 * Gate callback that writes int/double entries into a shared StringBuilder as key, separator and
 * value. The first flag is the only state that changes, so each instance handles one pass over the
 * entries. test returns true on every call.
 */
package com.bravimex.epicworldgenerator;

public final class IntDoubleMap$5 implements Gate {
   private boolean first;
   public final StringBuilder builder;
   public final IntDoubleMap outer;

   public IntDoubleMap$5(IntDoubleMap outer, StringBuilder builder) {
      this.outer = outer;
      this.builder = builder;
      this.first = true;
   }

   // Appends one int/double entry, with a separator before every entry but the first.
   public boolean test(int key, double value) {
      if (this.first) {
         this.first = false;
      } else {
         this.builder.append(EntryStrings.decode(""));
      }

      this.builder.append(key);
      this.builder.append(WorldPathStrings.decode(""));
      this.builder.append(value);
      return true;
   }
}
