/*
 * decodeString and decrypt both return their argument unchanged, null included.
 */
package com.bravimex.epicworldgenerator;

public final class StringTableA {
    public static String decodeString(String s) { return s; }
    public static String decrypt(String s) { return s; }
}
