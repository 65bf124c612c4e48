// Stand-in for the server internals' (1.17) WorldGenFeatureRuinedPortal (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

public class WorldGenFeatureRuinedPortal extends StructureGenerator<Object> {
    public WorldGenFeatureRuinedPortal() { super("ruined_portal"); }
}
