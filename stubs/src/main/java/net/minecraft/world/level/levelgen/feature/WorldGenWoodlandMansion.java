// Stand-in for the server internals' (1.17) WorldGenWoodlandMansion (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

public class WorldGenWoodlandMansion extends StructureGenerator<Object> {
    public WorldGenWoodlandMansion() { super("mansion"); }
}
