/*
 * A Gson exclusion strategy that never skips whole classes. It skips a field when any superclass
 * up the chain declares a field of the same name, so a subclass field that shadows an inherited
 * one is dropped and the inherited field is kept.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;

public final class InheritedFieldExclusion implements ExclusionStrategy {
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    public boolean shouldSkipField(FieldAttributes fields) {
        String name = fields.getName();
        Class<?> forClass = fields.getDeclaringClass();
        return this.hasSuperclassField(forClass, name);
    }

    /**
     * The walk goes up to and including Object. getDeclaredField also sees private fields. When it
     * throws NoSuchFieldException, getDeclaredFieldOrNull returns null so the walk goes on.
     */
    private boolean hasSuperclassField(Class<?> forClass, String name) {
        Class superClass = forClass.getSuperclass();
        while (superClass != null) {
            Field field = this.getDeclaredFieldOrNull(superClass, name);
            if (field != null) {
                return true;
            }
            superClass = superClass.getSuperclass();
        }
        return false;
    }

    private Field getDeclaredFieldOrNull(Class<?> forClass, String name) {
        try {
            return forClass.getDeclaredField(name);
        }
        catch (Exception e) {
            return null;
        }
    }
}
