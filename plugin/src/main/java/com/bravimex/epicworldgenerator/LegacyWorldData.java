/*
 * Returns the given string unchanged; no transformation is applied.
 */
package com.bravimex.epicworldgenerator;

public final class LegacyWorldData {
    public static String decodeString(String s) { return s; }
}
