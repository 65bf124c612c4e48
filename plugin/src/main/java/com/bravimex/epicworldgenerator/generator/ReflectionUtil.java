/*
 * Finds fields by reflection, translating the requested name through FieldNameMapper for each
 * class and walking up the superclass chain until one matches.
 */
package com.bravimex.epicworldgenerator.generator;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import bravimex.FieldNameMapper;

public class ReflectionUtil {

    public static Field getDeclaredFieldSafe(final Class<?> clazz, final String s) {
        try {
            return clazz.getDeclaredField(FieldNameMapper.mapFieldName(clazz, s));
        } catch (NoSuchFieldException ex) {
            final Class<?> superclass = clazz.getSuperclass();
            if (superclass != null) {
                return getDeclaredFieldSafe(superclass, s);
            }
            // Reached only after the search passes the top of the hierarchy; the
            // NoSuchFieldException then escapes even though no checked exception is declared.
            throw sneakyThrow(ex);
        }
    }

    public static void makeAccessible(final Field field) {
        if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is erased, so the original exception is thrown as is.
        throw (T) thrown;
    }
}
