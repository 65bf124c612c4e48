/*
 * decode returns the argument string unchanged, null included.
 */
package com.bravimex.epicworldgenerator;

public final class SuffixMessages {
    public static String decode(String s) { return s; }
}
