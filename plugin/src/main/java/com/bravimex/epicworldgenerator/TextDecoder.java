/*
 * decode hands back the given string without any transformation.
 */
package com.bravimex.epicworldgenerator;

public final class TextDecoder {
    public static String decode(String s) { return s; }
}
