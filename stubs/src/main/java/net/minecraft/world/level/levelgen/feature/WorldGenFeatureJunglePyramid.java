// Stand-in for the server internals' (1.17) WorldGenFeatureJunglePyramid (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

public class WorldGenFeatureJunglePyramid extends StructureGenerator<Object> {
    public WorldGenFeatureJunglePyramid() { super("jungle_pyramid"); }
}
