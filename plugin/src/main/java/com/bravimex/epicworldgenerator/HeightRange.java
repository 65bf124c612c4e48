/*
 * Returns the given string unchanged; xorDecode applies no transformation.
 */
package com.bravimex.epicworldgenerator;

public final class HeightRange {
    public static String xorDecode(String s) { return s; }
}
