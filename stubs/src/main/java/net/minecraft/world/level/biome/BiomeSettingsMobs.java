// Stand-in for the server internals' (1.17) BiomeSettingsMobs (host): only what the plug-in calls.
package net.minecraft.world.level.biome;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EnumCreatureType;

public class BiomeSettingsMobs {
    private final Map<EnumCreatureType, WeightedRandomList<c>> spawns = new EnumMap<>(EnumCreatureType.class);

    /** Spawn entries of a category. */
    public WeightedRandomList<c> a(EnumCreatureType type) { return spawns.computeIfAbsent(type, t -> WeightedRandomList.a()); }

    /** One spawn entry: an entity type with a weight and group size. */
    public static class c {
        public final String type;
        public final int weight, minCount, maxCount;
        public c(String type, int weight, int minCount, int maxCount) { this.type = type; this.weight = weight; this.minCount = minCount; this.maxCount = maxCount; }
    }
}
