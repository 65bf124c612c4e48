// Stand-in for the server internals' (1.17) WorldGenFeaturePillagerOutpost (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

public class WorldGenFeaturePillagerOutpost extends StructureGenerator<Object> {
    public WorldGenFeaturePillagerOutpost() { super("pillager_outpost"); }
}
