// Stand-in for Minecraft server's WorldGenMineshaft (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

public abstract class WorldGenMineshaft extends StructureGenerator {
}
