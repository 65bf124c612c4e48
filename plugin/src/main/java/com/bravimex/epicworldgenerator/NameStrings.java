/*
 * Returns the given string unchanged; no transformation is applied.
 */
package com.bravimex.epicworldgenerator;

public final class NameStrings {
    public static String decryptString(String s) { return s; }
}
