/*
 * Holds one static method that gives back the string it is passed.
 */
package com.bravimex.epicworldgenerator;

public final class PresetNames {
    public static String decrypt(String s) { return s; }
}
