/*
 * Holds global static settings: a label string and an enabled flag.
 */
package com.bravimex.epicworldgenerator;

public class GeneralSettings {

    public static String label = "";

    public static boolean enabled;
}
