// Stand-in for the server internals' (1.17) WorldGenCarverConfiguration (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.carver;

public class WorldGenCarverConfiguration {
    public final float a;
    public WorldGenCarverConfiguration(float probability) { this.a = probability; }
}
