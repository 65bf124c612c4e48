// Stand-in for Minecraft server's IChunkProvider (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

public interface IChunkProvider {
    Chunk getOrCreateChunk(int x, int z);
}
