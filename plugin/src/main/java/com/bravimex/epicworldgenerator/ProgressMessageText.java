/*
 * One static method that returns the given string without changing it.
 */
package com.bravimex.epicworldgenerator;

public final class ProgressMessageText {
    public static String decryptString(String s) { return s; }
}
