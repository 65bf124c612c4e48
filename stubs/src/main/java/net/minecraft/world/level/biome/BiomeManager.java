// Stand-in for the server internals' (1.17) BiomeManager (host): only what the plug-in calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPosition;

public class BiomeManager {
    private final WorldChunkManager source;

    public BiomeManager(WorldChunkManager source) { this.source = source; }

    /** The same lookup over another biome source. */
    public BiomeManager a(WorldChunkManager other) { return new BiomeManager(other); }

    /**
     * Unlike the server, no seeded zoom jitter.
     */
    public BiomeBase a(BlockPosition pos) { return source.getBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2); }
}
