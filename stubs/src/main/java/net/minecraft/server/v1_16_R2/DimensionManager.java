// Stand-in for the server internals' DimensionManager (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionManager {
    /** The default dimensions of a world with the given seed. */
    public static Map<String, Object> a(long seed) { Map<String, Object> m = new LinkedHashMap<>(); m.put("overworld", seed); m.put("the_nether", seed); m.put("the_end", seed); return m; }
}
