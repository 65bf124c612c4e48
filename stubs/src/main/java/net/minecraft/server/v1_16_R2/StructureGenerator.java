// Stand-in for the server internals' StructureGenerator (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.ArrayList;
import java.util.List;

/**
 * Only nine structures are registered here, while the server also registers others, such as the
 * ocean and nether ones.
 */
public class StructureGenerator<C> {
    public static final List<StructureGenerator<?>> t = new ArrayList<>();
    public static final StructureGenerator<?> PILLAGER_OUTPOST = a("pillager_outpost", true);
    public static final StructureGenerator<?> MINESHAFT = a("mineshaft", false);
    public static final StructureGenerator<?> JUNGLE_PYRAMID = a("jungle_pyramid", false);
    public static final StructureGenerator<?> DESERT_PYRAMID = a("desert_pyramid", false);
    public static final StructureGenerator<?> SWAMP_HUT = a("swamp_hut", false);
    public static final StructureGenerator<?> STRONGHOLD = a("stronghold", false);
    public static final StructureGenerator<?> MONUMENT = a("monument", false);
    public static final StructureGenerator<?> FORTRESS = a("fortress", false);
    public static final StructureGenerator<?> VILLAGE = a("village", true);

    private final String name;
    private StructureGenerator(String name) { this.name = name; }
    private static StructureGenerator<?> a(String name, boolean jigsaw) {
        StructureGenerator<?> g = IRegistry.STRUCTURE_FEATURE.register(new MinecraftKey(name), new StructureGenerator<>(name));
        if (jigsaw) t.add(g);
        return g;
    }
    public String i() { return name; }
}
