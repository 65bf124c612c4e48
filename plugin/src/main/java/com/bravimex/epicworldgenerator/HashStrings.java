/*
 * Returns the given string unchanged; no transformation is applied.
 */
package com.bravimex.epicworldgenerator;

public final class HashStrings {
    public static String decryptString(String s) { return s; }
}
