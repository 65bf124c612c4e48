/*
 * decode hands back the string it receives without any change.
 */
package com.bravimex.epicworldgenerator;

public final class StringPoolH {
    public static String decode(String s) { return s; }
}
