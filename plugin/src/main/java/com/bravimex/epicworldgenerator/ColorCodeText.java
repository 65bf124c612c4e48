/*
 * decryptString returns the string it is given, with no change.
 */
package com.bravimex.epicworldgenerator;

public final class ColorCodeText {
    public static String decryptString(String s) { return s; }
}
