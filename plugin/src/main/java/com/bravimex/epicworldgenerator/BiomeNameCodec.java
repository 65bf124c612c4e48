/*
 * decode hands back exactly the string it receives, including null.
 */
package com.bravimex.epicworldgenerator;

public final class BiomeNameCodec {
    public static String decode(String s) { return s; }
}
