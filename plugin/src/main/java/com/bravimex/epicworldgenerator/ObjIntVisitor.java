/*
 * Callback taking an object key and an int value, answering with a boolean.
 */
package com.bravimex.epicworldgenerator;

public interface ObjIntVisitor {
    boolean visit(Object key, int value);
}
