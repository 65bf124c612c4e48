// Stand-in for the server internals' (1.17) WorldGenFeatureDesertPyramid (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

public class WorldGenFeatureDesertPyramid extends StructureGenerator<Object> {
    public WorldGenFeatureDesertPyramid() { super("desert_pyramid"); }
}
