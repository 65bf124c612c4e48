// Stand-in for the server internals' (1.17) WorldGenMineshaft (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

public class WorldGenMineshaft extends StructureGenerator<Object> {
    public WorldGenMineshaft() { super("mineshaft"); }
}
