/*
 * decode returns the same string reference it is given.
 */
package com.bravimex.epicworldgenerator;

public final class StringPoolJ {
    public static String decode(String s) { return s; }
}
