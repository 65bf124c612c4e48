package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;

public final class InheritedFieldExclusionStrategy implements ExclusionStrategy {

  public boolean shouldSkipClass(Class<?> clazz) {
    return false;
  }

  /**
   * Skips a field whenever any superclass of its declaring class declares a field of the same
   * name, so only the subclass copy is serialized.
   */
  public boolean shouldSkipField(FieldAttributes f) {
    String fieldName = f.getName();
    Class<?> theClass = f.getDeclaringClass();

    return isFieldInSuperclass(theClass, fieldName);
  }

  /**
   * Walks up the superclasses of the given class and checks whether any of them
   * declares a field with the given name.
   */
  private boolean isFieldInSuperclass(Class<?> subclass, String fieldName) {
    Class<?> superclass = subclass.getSuperclass();
    Class<?> field = superclass;

    // Stops once Object's superclass, null, is reached; a class with no superclass is never
    // skipped.
    while (superclass != null) {
      if (findDeclaredField(field, fieldName) != null) {
        return true;
      }

      // do a look-up on the super class of field
      superclass = field.getSuperclass();
      field = superclass;
    }

    return false;
  }

  /**
   * Returns null instead of throwing when the class does not declare the field itself.
   */
  private Field findDeclaredField(Class<?> clazz, String fieldName) {
    try {
      return clazz.getDeclaredField(fieldName);
    } catch (Exception e) {
      // nothing to do here
    }
    return null;
  }
}
