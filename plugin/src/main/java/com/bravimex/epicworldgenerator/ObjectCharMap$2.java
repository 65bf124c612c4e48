/*
 * Joins map entries into key=value text in a shared StringBuilder, putting a comma before every
 * entry but the first, and returns true so no entry stops the walk.
 */
package com.bravimex.epicworldgenerator;

public final class ObjectCharMap$2 implements EntryPredicate {
   private boolean first;
   public final StringBuilder builder;
   public final ObjectCharMap outer;

   public ObjectCharMap$2(ObjectCharMap outerMap, StringBuilder builder) {
      this.outer = outerMap;
      this.builder = builder;
      this.first = true;
   }

   public final boolean accept(Object key, char value) {
      if (this.first) {
         this.first = false;
      } else {
         this.builder.append(",");
      }

      this.builder.append(key).append("=").append(value);
      return true;
   }
}
