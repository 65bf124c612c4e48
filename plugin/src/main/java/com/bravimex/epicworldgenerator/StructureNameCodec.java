/*
 * decode returns its argument exactly as passed, with no transformation.
 */
package com.bravimex.epicworldgenerator;

public final class StructureNameCodec {
    public static String decode(String s) { return s; }
}
