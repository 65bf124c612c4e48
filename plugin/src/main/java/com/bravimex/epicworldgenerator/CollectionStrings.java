/*
 * decodeString returns the string it is given, with no change.
 */
package com.bravimex.epicworldgenerator;

public final class CollectionStrings {
    public static String decodeString(String s) { return s; }
}
