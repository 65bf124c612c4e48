/*
 * decode returns its argument as is, so callers get identical text.
 */
package com.bravimex.epicworldgenerator;

public final class BlockLists {
    public static String decode(String s) { return s; }
}
