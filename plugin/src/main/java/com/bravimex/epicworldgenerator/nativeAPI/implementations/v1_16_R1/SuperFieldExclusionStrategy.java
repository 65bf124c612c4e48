/*
 * Tells Gson to skip any field whose name is also declared in some superclass of its declaring
 * class, walking the chain up to Object; classes are never skipped. NMSImplementation registers it
 * for deserialisation only.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;

public final class SuperFieldExclusionStrategy implements ExclusionStrategy {
   public SuperFieldExclusionStrategy() {
   }

   public boolean shouldSkipClass(Class<?> aClass) {
      return false;
   }

   public boolean shouldSkipField(FieldAttributes f) {
      String fieldName = f.getName();
      return this.hasSuperField(f.getDeclaringClass(), fieldName);
   }

   private boolean hasSuperField(Class<?> clazz, String fieldName) {
      // The walk starts at the direct superclass, so a field's own declaration never counts. For
      // example, if B extends A and both declare name, B.name is skipped while A.name is kept.
      for(clazz = clazz.getSuperclass(); clazz != null; clazz = clazz.getSuperclass()) {
         Field field = this.findDeclaredField(clazz, fieldName);
         if (field != null) {
            return true;
         }
      }

      return false;
   }

   private Field findDeclaredField(Class<?> clazz, String fieldName) {
      try {
         // getDeclaredField also finds private fields, so a private field of any ancestor counts.
         // NoSuchFieldException becomes null, which means no match at that level.
         return clazz.getDeclaredField(fieldName);
      } catch (Exception e) {
         return null;
      }
   }
}
