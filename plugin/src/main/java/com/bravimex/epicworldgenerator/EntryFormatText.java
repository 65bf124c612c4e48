/*
 * decrypt returns the string it is given, with no change.
 */
package com.bravimex.epicworldgenerator;

public final class EntryFormatText {
    public static String decrypt(String s) { return s; }
}
