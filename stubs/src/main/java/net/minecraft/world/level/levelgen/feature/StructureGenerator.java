// Stand-in for the server internals' (1.17) StructureGenerator (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.IRegistry;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.level.biome.BiomeSettingsMobs;

public class StructureGenerator<C> {
    public static final StructureGenerator<?> b = new WorldGenFeaturePillagerOutpost();
    public static final StructureGenerator<?> j = new StructureGenerator<>("swamp_hut");
    public static final StructureGenerator<?> l = new WorldGenMonument();
    public static final StructureGenerator<?> n = new StructureGenerator<>("fortress");
    /**
     * Never filled here; the game's swamp hut, monument, outpost and fortress list monsters.
     */
    private final WeightedRandomList<BiomeSettingsMobs.c> monsters = WeightedRandomList.a();
    private final WeightedRandomList<BiomeSettingsMobs.c> creatures = WeightedRandomList.a();

    protected StructureGenerator(String name) { IRegistry.aW.a(new MinecraftKey(name), this); }

    /** Monsters that spawn inside this structure. */
    public WeightedRandomList<BiomeSettingsMobs.c> c() { return monsters; }

    /** Animals that spawn inside this structure. */
    public WeightedRandomList<BiomeSettingsMobs.c> h() { return creatures; }
}
