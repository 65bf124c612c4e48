/*
 * Returns the given string unchanged; no transformation is applied.
 */
package com.bravimex.epicworldgenerator;

public final class KeyStrings {
    public static String decode(String s) { return s; }
}
