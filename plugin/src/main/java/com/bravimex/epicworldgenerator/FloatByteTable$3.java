/*
 * A visitor that writes a FloatByteHashMap's entries into a caller-supplied StringBuilder as they
 * are visited, returning true for every entry.
 */
package com.bravimex.epicworldgenerator;

public final class FloatByteTable$3 implements FloatByteVisitor {
   private boolean first;
   public final StringBuilder builder;
   public final FloatByteHashMap outer;

   public FloatByteTable$3(FloatByteHashMap table, StringBuilder builder) {
      this.outer = table;
      this.builder = builder;
      // Starting at true means the separator is skipped exactly once: entries (1.5, 2) then (3.0,
      // 4) produce "1.5=2, 3.0=4".
      this.first = true;
   }

   // Appends each entry as "key=value", separated by ", ".
   public boolean visit(float key, byte value) {
      if (this.first) {
         this.first = false;
      } else {
         this.builder.append(", ");
      }

      this.builder.append(key);
      this.builder.append("=");
      this.builder.append(value);
      return true;
   }
}
