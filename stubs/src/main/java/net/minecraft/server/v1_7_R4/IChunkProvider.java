// Stand-in for Minecraft server's IChunkProvider (v1_7_R4, host): only what the plug-in overrides.
package net.minecraft.server.v1_7_R4;

public interface IChunkProvider {
    Chunk getOrCreateChunk(int x, int z);
}
