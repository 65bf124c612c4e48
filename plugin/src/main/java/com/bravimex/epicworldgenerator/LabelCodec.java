/*
 * Returns the given string unchanged; no transformation is applied.
 */
package com.bravimex.epicworldgenerator;

public final class LabelCodec {
    public static String decode(String s) { return s; }
}
