// Stand-in for the server internals' GeneratorSettings (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeneratorSettings {
    private final long seed;
    private final boolean structures, bonusChest;
    private final Map<String, Object> dimensions;
    public GeneratorSettings(long seed, boolean structures, boolean bonusChest, Map<String, Object> dimensions) { this.seed = seed; this.structures = structures; this.bonusChest = bonusChest; this.dimensions = dimensions; }
    /** Whether structures are generated. */
    public boolean b() { return structures; }
    /** The dimensions with the given generator set for the overworld. */
    public static Map<String, Object> a(Map<String, Object> dimensions, Object overworldGenerator) { Map<String, Object> m = new LinkedHashMap<>(dimensions); m.put("overworld", overworldGenerator); return m; }
}
