/*
 * All three methods return their argument unchanged, so output equals input.
 */
package com.bravimex.epicworldgenerator;

public final class TypeNameTokens {
    public static String decode(String s) { return s; }
    public static String decodeString(String s) { return s; }
    public static String token(String s) { return s; }
}
