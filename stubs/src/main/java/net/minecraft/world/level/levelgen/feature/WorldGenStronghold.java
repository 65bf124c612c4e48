// Stand-in for the server internals' (1.17) WorldGenStronghold (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

public class WorldGenStronghold extends StructureGenerator<Object> {
    public WorldGenStronghold() { super("stronghold"); }
}
