/*
 * decodeString returns the string it is passed, with no change made.
 */
package com.bravimex.epicworldgenerator;

public final class BiomeStrings {
    public static String decodeString(String s) { return s; }
}
