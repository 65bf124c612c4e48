/*
 * Finds a field declared on the class or one of its superclasses whose name matches
 * case-insensitively and returns its exact spelling; subclass fields are checked before superclass
 * fields, and the input is returned when nothing matches.
 */
package bravimex;

import java.lang.reflect.Field;

public final class FieldNameMapper {

    public static String mapFieldName(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(name)) {
                    return field.getName();
                }
            }
        }
        return name;
    }
}
