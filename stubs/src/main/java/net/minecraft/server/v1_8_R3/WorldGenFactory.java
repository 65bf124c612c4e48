// Stand-in for Minecraft server's WorldGenFactory (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

public class WorldGenFactory {
}
