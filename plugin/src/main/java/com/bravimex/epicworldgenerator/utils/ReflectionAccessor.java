package com.bravimex.epicworldgenerator.utils;

/**
 * Reads and writes fields and calls methods of one object by name; made by ReflectionUtil.accessorFor.
 */
public interface ReflectionAccessor {
    void setField(String name, Object value);

    <T> T getField(String name, Class<T> type);

    <T> T getField(String name);

    /**
     * The method's return value is discarded; invokeForResult returns it.
     */
    void invoke(String name, Class<?>[] paramTypes, Object... params);

    <T> T invokeForResult(String name, Class[] paramTypes, Class<T> returnType, Object... params);
}
