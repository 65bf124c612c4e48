/*
 * Function from one short value to another short value.
 */
package com.bravimex.epicworldgenerator;

public interface ShortFunction {
    short execute(short value);
}
