// Stand-in for the server internals' (1.17) WorldGenMonument (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

public class WorldGenMonument extends StructureGenerator<Object> {
    public WorldGenMonument() { super("monument"); }
}
