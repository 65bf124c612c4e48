/*
 * Walks the class hierarchy of the expected object and, for each field marked NOT_EDITABLE,
 * compares its value on both objects, collecting only the differences.
 */
package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.FieldMarker;
import com.bravimex.epicworldgenerator.FieldMode;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Objects;

/**
 * Compares the fields marked NOT_EDITABLE of two settings objects of the same class.
 */
public final class FieldComparator {

    /**
     * Each differing field maps to {expected value, actual value}.
     */
    public static HashMap<Field, Object[]> diff(Object expected, Object actual) throws IllegalAccessException {
        HashMap<Field, Object[]> result = new HashMap<>();
        // Starts at expected's runtime class and climbs to Object, so inherited private fields
        // count too; actual must have the same fields or get throws.
        for (Class<?> type = expected.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                FieldMarker marker = field.getAnnotation(FieldMarker.class);
                if (marker == null || marker.value() != FieldMode.NOT_EDITABLE) continue;
                field.setAccessible(true);
                Object expectedValue = field.get(expected);
                Object actualValue = field.get(actual);
                // Objects.equals treats two nulls as equal and compares arrays by identity.
                if (!Objects.equals(expectedValue, actualValue)) {
                    result.put(field, new Object[]{expectedValue, actualValue});
                }
            }
        }
        return result;
    }
}
