/*
 * Reads and writes fields, calls methods and builds objects through java.lang.reflect, regardless
 * of access modifiers. accessorFor returns an anonymous ReflectionAccessor bound to one instance
 * and one class. Its field operations resolve names through findField, which also searches
 * superclasses, and open them with makeAccessible. Its method calls, by contrast, see only methods
 * declared on that class itself.
 */
package com.bravimex.epicworldgenerator.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import static com.bravimex.epicworldgenerator.ReportType.BUG;

/**
 * Reflection helpers. Failures are passed to CrashReporter and the helpers return null or do
 * nothing instead of throwing.
 */
public final class ReflectionUtil {

    /**
     * Gets an accessor for a class instance, looking members up on the instance's own class.
     * @param object The instance to access
     * @return A reflection accessor for the instance
     */
    public static ReflectionAccessor accessorFor(Object object) {
        // Members are looked up on the runtime class of object, so a null object throws
        // NullPointerException here.
        return accessorFor(object, object.getClass());
    }

    /**
     * Gets an accessor for an instance, looking fields and methods up on the given class.
     * @param object The instance to access
     * @param targetClass The class whose fields and methods are used
     * @return An accessor
     */
    public static ReflectionAccessor accessorFor(Object object, Class<?> targetClass) {
        return new ReflectionAccessor() {
            private final Object target = object;
            private final Class<?> type = targetClass;
            @Override
            public void setField(String name, Object value) {
                try {
                    Field field = findField(type, name);
                    // A missing field has already been reported by findField, so the write is
                    // skipped silently.
                    if (field == null) return;
                    assert field != null;
                    makeAccessible(field);
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    new CrashReporter("Failed to execute reflection", e, BUG);
                }
            }

            @Override
            public <T> T getField(String name, Class<T> cl) {
                try {
                    Field field = findField(type, name);
                    assert field != null;
                    makeAccessible(field);
                    // The cast is unchecked and cl is not consulted, so a wrong type surfaces as a
                    // ClassCastException where the caller assigns the result.
                    return (T) field.get(target);
                } catch (IllegalAccessException e) {
                    new CrashReporter("Failed to execute reflection", e, BUG);
                }
                return null;
            }

            @Override
            public <T> T getField(String name) {
                try {
                    Field field = findField(type, name);
                    assert field != null;
                    makeAccessible(field);
                    return (T) field.get(target);
                } catch (IllegalAccessException e) {
                    new CrashReporter("Failed to execute reflection", e, BUG);
                }
                return null;
            }

            @Override
            public void invoke(String name, Class<?>[] paramTypes, Object... params) {
                try {
                    // getDeclaredMethod sees only methods declared on type itself, not inherited
                    // ones, and paramTypes must match exactly. An exception thrown by the called
                    // method arrives wrapped in InvocationTargetException and is reported, not
                    // rethrown.
                    Method method = type.getDeclaredMethod(name, paramTypes);
                    method.setAccessible(true);
                    method.invoke(target, params);
                } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
                    new CrashReporter("Failed to execute reflection", e, BUG);
                }
            }

            @Override
            public <T> T invokeForResult(String name, Class[] paramsType, Class<T> returnType, Object... params) {
                try {
                    Method method = type.getDeclaredMethod(name, paramsType);
                    method.setAccessible(true);
                    // Null comes back both for a void or null-returning method and after any
                    // failure, so null alone does not signal an error.
                    return (T) method.invoke(target, params);
                } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
                    new CrashReporter("Failed to execute reflection", e, BUG);
                    return null;
                }

            }
        };
    }

    public static <T> T newInstance(Class<T> type, Class<?>[] classes, Object... args) {
        try {
            Constructor<?>[] constructors = type.getDeclaredConstructors();
            Constructor<?> rightConstructor = null;
            // Only parameter counts are compared, never the types in classes, and the last match
            // wins. With two one-argument constructors, whichever getDeclaredConstructors lists
            // later is used, and that order is not specified.
            for (Constructor<?> c: constructors) {
                if (c.getParameterCount() == classes.length) {
                    rightConstructor = c;
                }
            }
            assert rightConstructor != null;
            rightConstructor.setAccessible(true);
            return (T) rightConstructor.newInstance(args);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            new CrashReporter("Failed to execute reflection; could not create new instance " + type.getName(), e, BUG);
            return null;
        }
    }

    public static Field findField(Class<?> clazz, String name) {
        try {
            try {
                // Walks up the superclass chain: for Child extending Parent, a miss on Child
                // retries on Parent, then on Object. Object has no superclass, so the deepest call
                // rethrows to its own outer catch, which reports once and returns null back up the
                // chain.
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                Class<?> superClass = clazz.getSuperclass();
                if (superClass == null) {
                    throw e;
                }
                return findField(superClass, name);
            }
        } catch (NoSuchFieldException e) {
            new CrashReporter("Failed to execute reflection; could not get field " + name, e, BUG);
            return null;
        }
    }

    public static void makeAccessible(Field field) {
        if (field == null) return;
        field.setAccessible(true);
        // Writing a static final field also needs the FINAL bit cleared, which is done through
        // Field's private modifiers field. If that lookup fails, the failure is reported and the
        // field stays final.
        if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
            try {
                Field modifiersField = Field.class.getDeclaredField("modifiers");
                modifiersField.setAccessible(true);
                modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                new CrashReporter("Failed to execute reflection; could not make accessible; " + field.getName(), e, BUG);
            }
        }
    }
}
