// Stand-in for the server internals' (1.17) ChunkProviderServer (host): only what the plug-in calls.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ChunkProviderServer {
    public ChunkGenerator d;
    public final PlayerChunkMap a;

    public ChunkProviderServer(WorldServer world, ChunkGenerator generator) {
        this.d = generator;
        this.a = new PlayerChunkMap(world, generator);
    }

    /** The full chunk, generated through the chunk map when missing and load is true, else null. */
    public Chunk getChunkAt(int x, int z, boolean load) { return a.getChunk(x, z, load); }
}
