/*
 * decode returns the string it is given, with no change.
 */
package com.bravimex.epicworldgenerator;

public final class EncodedStrings {
    public static String decode(String s) { return s; }
}
