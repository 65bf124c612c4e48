// Stand-in for the server internals' (v1_16_R3) ChunkProviderServer (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class ChunkProviderServer {
    public ChunkGenerator chunkGenerator;
    public final PlayerChunkMap playerChunkMap;

    public ChunkProviderServer(WorldServer world, ChunkGenerator chunkGenerator) {
        this.chunkGenerator = chunkGenerator;
        this.playerChunkMap = new PlayerChunkMap(world, chunkGenerator);
    }

    /** The full chunk, generated through the chunk map when missing and load is true, else null. */
    public Chunk getChunkAt(int x, int z, boolean load) { return playerChunkMap.getChunk(x, z, load); }

}
