/*
 * Reads system properties to decide isWindows and then splits a classpath property into entries,
 * using the separator that this choice selects.
 */
package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class OperatingSystem {
    private static final String[] lookupStrings = new String[] { "", "" };

    /**
     * Read and lower-cased once when the class loads, so isWindows tests a fixed value for the
     * life of the JVM.
     */
    private static final String osName = System.getProperty("").toLowerCase();

    public static boolean isWindows() {
        return osName.contains(lookupStrings[1]);
    }

    public static String getSeparator() {
        return isWindows() ? "" : "";
    }

    public static Collection<String> getClassPathEntries() {
        // Uses an empty string when the property is unset.
        String classpath = System.getProperty(lookupStrings[0], "");

        Collection<String> list = new ArrayList<String>();
        Collections.addAll(list, classpath.split(getSeparator()));

        return list;
    }
}
