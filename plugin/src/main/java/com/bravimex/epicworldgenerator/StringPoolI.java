/*
 * All three methods, decode, decodeString and decryptString, return the argument string unchanged.
 */
package com.bravimex.epicworldgenerator;

public final class StringPoolI {
    public static String decode(String s) { return s; }
    public static String decodeString(String s) { return s; }
    public static String decryptString(String s) { return s; }
}
