/*
 * Returns the given string unchanged; unscramble does no transformation.
 */
package com.bravimex.epicworldgenerator;

public final class FolderNameStrings {
    public static String unscramble(String s) { return s; }
}
