/*
 * decode hands back its input string without any change.
 */
package com.bravimex.epicworldgenerator;

public final class StructureStrings {
    public static String decode(String s) { return s; }
}
