// Stand-in for Minecraft server's ChunkProviderServer (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

public class ChunkProviderServer {
    public ChunkGenerator chunkGenerator;
}
