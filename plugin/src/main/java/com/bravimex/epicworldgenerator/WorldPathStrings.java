/*
 * Both methods hand back the string they are given, unchanged.
 */
package com.bravimex.epicworldgenerator;

public final class WorldPathStrings {
    public static String decode(String s) { return s; }
    public static String decodeString(String s) { return s; }
}
