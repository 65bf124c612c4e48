/*
 * Declares a visit of a float key and byte value, returning boolean.
 */
package com.bravimex.epicworldgenerator;

public interface FloatByteVisitor {
    boolean visit(float key, byte value);
}
