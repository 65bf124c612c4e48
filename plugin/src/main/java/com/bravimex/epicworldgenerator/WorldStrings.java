/*
 * The decode method returns the string it is given, unchanged.
 */
package com.bravimex.epicworldgenerator;

public final class WorldStrings {
    public static String decode(String s) { return s; }
}
