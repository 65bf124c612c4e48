/*
 * decryptString returns exactly the string it is given, unchanged.
 */
package com.bravimex.epicworldgenerator;

public final class TextKeys {
    public static String decryptString(String s) { return s; }
}
