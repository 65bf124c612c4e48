/*
 * A single static method that returns its input string as is.
 */
package com.bravimex.epicworldgenerator;

public final class PathStrings {
    public static String decode(String s) { return s; }
}
