/*
 * Each of the three methods returns its input string unchanged.
 */
package com.bravimex.epicworldgenerator;

public final class BiomeSetting {
    public static String decode(String s) { return s; }
    public static String decodeString(String s) { return s; }
    public static String decrypt(String s) { return s; }
}
