// Stand-in for Minecraft server's ChunkProviderServer (v1_7_R4, host): only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

public class ChunkProviderServer {
    public IChunkProvider chunkProvider;
}
