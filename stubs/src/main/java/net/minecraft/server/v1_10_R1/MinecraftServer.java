// Stand-in for Minecraft server's MinecraftServer (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

public class MinecraftServer {
}
