/*
 * decode returns its argument unchanged, so output always equals input.
 */
package com.bravimex.epicworldgenerator;

public final class StringVault {
    public static String decode(String s) { return s; }
}
