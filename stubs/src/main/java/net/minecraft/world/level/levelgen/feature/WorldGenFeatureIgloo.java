// Stand-in for the server internals' (1.17) WorldGenFeatureIgloo (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

public class WorldGenFeatureIgloo extends StructureGenerator<Object> {
    public WorldGenFeatureIgloo() { super("igloo"); }
}
