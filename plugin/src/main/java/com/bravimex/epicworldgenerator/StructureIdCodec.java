/*
 * decode returns the given string as is, null included.
 */
package com.bravimex.epicworldgenerator;

public final class StructureIdCodec {
    public static String decode(String s) { return s; }
}
