// Stand-in for the server internals' PlayerChunkMap (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class PlayerChunkMap {
    private ChunkGenerator chunkGenerator;
    public PlayerChunkMap(ChunkGenerator chunkGenerator) { this.chunkGenerator = chunkGenerator; }
    public ChunkGenerator getChunkGenerator() { return chunkGenerator; }
}
