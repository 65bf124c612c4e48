// Stand-in for the server internals' (1.17) EnumDirection (host): only what the plug-in calls.
package net.minecraft.core;

import java.util.Locale;

public enum EnumDirection {
    /**
     * Lacks the real DOWN and UP.
     */
    NORTH, SOUTH, WEST, EAST;

    /** The direction of the given name, or null. */
    public static EnumDirection a(String name) {
        for (EnumDirection d : values()) if (d.name().equals(name.toUpperCase(Locale.ROOT))) return d;
        return null;
    }
}
