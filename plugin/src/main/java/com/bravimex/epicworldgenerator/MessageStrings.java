/*
 * Both decode and unscramble return their argument unchanged, with no transformation.
 */
package com.bravimex.epicworldgenerator;

public final class MessageStrings {
    public static String decode(String s) { return s; }
    public static String unscramble(String s) { return s; }
}
