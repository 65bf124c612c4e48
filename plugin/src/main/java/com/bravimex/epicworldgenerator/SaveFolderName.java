/*
 * Static method name returns whatever string it is given, unchanged.
 */
package com.bravimex.epicworldgenerator;

public final class SaveFolderName {
    public static String name(String s) { return s; }
}
