/*
 * decode returns the string it is given, with no change.
 */
package com.bravimex.epicworldgenerator;

public final class EntryStrings {
    public static String decode(String s) { return s; }
}
