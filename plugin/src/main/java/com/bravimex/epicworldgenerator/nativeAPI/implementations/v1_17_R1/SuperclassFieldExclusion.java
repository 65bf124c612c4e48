/*
 * Gson exclusion strategy that skips a field whenever any ancestor of its declaring class declares
 * a field with the same name, so a field shadowing an inherited one is left out; no class is ever
 * skipped outright.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;

public final class SuperclassFieldExclusion
        implements ExclusionStrategy {
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    public boolean shouldSkipField(FieldAttributes fAttrs) {
        String fieldName = fAttrs.getName();
        Class<?> theClass = fAttrs.getDeclaringClass();

        return isFieldInSuperclass(theClass, fieldName);
    }

    /**
     * Walks from the direct superclass up to Object; for a class with no superclass, such as an
     * interface, the loop never runs and false results.
     */
    private boolean isFieldInSuperclass(Class<?> subclass, String fieldName) {
        Class<?> superclass = subclass.getSuperclass();
        Class<?> ret = superclass;
        while (ret != null) {
            if (getDeclaredFieldOrNull(ret, fieldName) != null) {
                return true;
            }
            superclass = ret.getSuperclass();
            ret = superclass;
        }
        return false;
    }

    /**
     * getDeclaredField also finds private fields but not inherited ones; a missing name throws
     * NoSuchFieldException, which becomes null here.
     */
    private Field getDeclaredFieldOrNull(Class<?> subclass, String fieldName) {
        try {
            return subclass.getDeclaredField(fieldName);
        } catch (Exception ex) {
            return null;
        }
    }
}
