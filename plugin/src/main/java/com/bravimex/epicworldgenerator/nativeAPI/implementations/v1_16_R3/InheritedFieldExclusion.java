/*
 * Gson exclusion strategy that never skips a class but skips a field whenever some superclass of
 * its declaring class also declares a field with that name, so for a shadowed name only the
 * topmost ancestor's field stays bound.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;

public final class InheritedFieldExclusion implements ExclusionStrategy {

    public boolean shouldSkipClass(final Class<?> clazz) {
        return false;
    }

    @Override
    public boolean shouldSkipField(final FieldAttributes field) {
        final String fieldName = field.getName();
        final Class<?> theClass = field.getDeclaringClass();
        return this.hasInheritedField(theClass, fieldName);
    }

    // true if any superclass declares a field with the same name
    private boolean hasInheritedField(final Class<?> type, final String fieldName) {
        Class<?> superClass;
        Class<?> mySuperClass = superClass = type.getSuperclass();
        // Climbs until getSuperclass returns null above Object; e.g. if A and its subclass B both
        // declare id, B.id finds A.id here and is skipped.
        for (Field field; superClass != null; mySuperClass = superClass = mySuperClass.getSuperclass()) {
            field = this.findDeclaredField(mySuperClass, fieldName);
            if (field != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any lookup failure, such as NoSuchFieldException, counts as not declared.
     */
    private Field findDeclaredField(final Class<?> type, final String fieldName) {
        try {
            return type.getDeclaredField(fieldName);
        } catch (final Exception e) {
            return null;
        }
    }
}
