/*
 * Checked exception pairing a report message with its cause; decode returns its argument
 * unchanged.
 */
package com.bravimex.epicworldgenerator.utils;

public class EWGException extends Exception {
    public EWGException(Exception cause, String report) {
        super(report, cause);
    }

    public static String decode(String s) { return s; }
}
