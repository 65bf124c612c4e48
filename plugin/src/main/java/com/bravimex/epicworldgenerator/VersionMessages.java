/*
 * decrypt returns the given string exactly as passed, null included.
 */
package com.bravimex.epicworldgenerator;

public final class VersionMessages {
    public static String decrypt(String s) { return s; }
}
