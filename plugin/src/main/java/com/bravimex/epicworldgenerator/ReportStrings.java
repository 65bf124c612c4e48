/*
 * Three static methods, each returning exactly the string it is given, with no change.
 */
package com.bravimex.epicworldgenerator;

public final class ReportStrings {
    public static String decrypt(String s) { return s; }
    public static String decryptString(String s) { return s; }
    public static String unscramble(String s) { return s; }
}
