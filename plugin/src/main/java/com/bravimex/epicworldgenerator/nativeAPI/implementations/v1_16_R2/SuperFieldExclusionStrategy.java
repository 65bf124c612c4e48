/*
 * Tells Gson to skip a field when any superclass of its declaring class also declares a field of
 * that name, so only the topmost declaration is kept. For example, if B extends A and both declare
 * name, B.name is skipped and A.name is used. No class is ever skipped as a whole.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;

public final class SuperFieldExclusionStrategy implements ExclusionStrategy {

    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    public boolean shouldSkipField(FieldAttributes f) {
        final String n = f.getName();
        return declaredInSuperclass(f.getDeclaringClass(), n);
    }

    private boolean declaredInSuperclass(final Class<?> c, final String n) {
        // The walk ends when getSuperclass returns null, which happens after Object has been
        // checked.
        for (Class<?> sup = c.getSuperclass(); sup != null; sup = sup.getSuperclass()) {
            if (findDeclaredField(sup, n) != null) {
                return true;
            }
        }

        return false;
    }

    private Field findDeclaredField(final Class<?> c, final String n) {
        try {
            // getDeclaredField throws rather than returning null for an absent name, so any
            // exception here is treated as "not declared".
            return c.getDeclaredField(n);
        } catch (Exception e) {
            return null;
        }
    }
}
