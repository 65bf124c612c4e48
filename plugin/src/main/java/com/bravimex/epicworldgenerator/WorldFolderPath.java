/*
 * The decode method returns the string it is given, unchanged.
 */
package com.bravimex.epicworldgenerator;

public final class WorldFolderPath {
    public static String decode(String s) { return s; }
}
