/*
 * decode and decryptString both return the given string unchanged, null included.
 */
package com.bravimex.epicworldgenerator;

public final class StringPoolA {
    public static String decode(String s) { return s; }
    public static String decryptString(String s) { return s; }
}
