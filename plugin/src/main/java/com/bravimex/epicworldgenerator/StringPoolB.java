/*
 * Each method returns its argument as is; no transformation takes place.
 */
package com.bravimex.epicworldgenerator;

public final class StringPoolB {
    public static String decode(String s) { return s; }
    public static String decryptString(String s) { return s; }
}
