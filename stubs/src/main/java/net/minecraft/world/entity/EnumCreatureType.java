// Stand-in for the server internals' (1.17) EnumCreatureType (host): only what the plug-in calls.
package net.minecraft.world.entity;

import java.util.Locale;

public enum EnumCreatureType {
    /**
     * Two categories only; the server's enum has more.
     */
    MONSTER, CREATURE;

    /** The category of the given name, or null. */
    public static EnumCreatureType a(String name) {
        for (EnumCreatureType t : values()) if (t.name().equals(name.toUpperCase(Locale.ROOT))) return t;
        return null;
    }
}
