/*
 * Callback visiting a short key with a char value, answering with a boolean.
 */
package com.bravimex.epicworldgenerator;

public interface ShortCharProcedure {
    boolean visit(short key, char value);
}
