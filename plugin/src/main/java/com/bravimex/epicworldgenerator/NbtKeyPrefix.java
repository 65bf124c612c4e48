/*
 * Two static methods, each returning the string it receives unchanged.
 */
package com.bravimex.epicworldgenerator;

public final class NbtKeyPrefix {
    public static String decode(String s) { return s; }
    public static String decrypt(String s) { return s; }
}
