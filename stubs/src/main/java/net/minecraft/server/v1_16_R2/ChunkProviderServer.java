// Stand-in for the server internals' ChunkProviderServer (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class ChunkProviderServer {
    public final WorldServer world;
    public ChunkGenerator chunkGenerator;
    public final PlayerChunkMap playerChunkMap;
    public ChunkProviderServer(WorldServer world, ChunkGenerator chunkGenerator) {
        this.world = world;
        this.chunkGenerator = chunkGenerator;
        this.playerChunkMap = new PlayerChunkMap(chunkGenerator);
    }
}
