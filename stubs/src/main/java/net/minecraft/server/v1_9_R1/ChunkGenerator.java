// Stand-in for Minecraft server's ChunkGenerator (v1_9_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R1;

public interface ChunkGenerator {
    Chunk getOrCreateChunk(int x, int z);
}
