// Stand-in for the server internals' WorldGenCarverWrapper (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;

public class WorldGenCarverWrapper<C extends WorldGenFeatureConfigurationChance> {
    private WorldGenCarverAbstract<C> d;
    private final C e;
    public WorldGenCarverWrapper(WorldGenCarverAbstract<C> carver, C config) { this.d = carver; this.e = config; }
    public boolean a(Random random, int chunkX, int chunkZ) { return d.a(random, chunkX, chunkZ, e); }
    public boolean a(IChunkAccess chunk, Function<BlockPosition, BiomeBase> biomes, Random random, int seaLevel, int originX, int originZ, int chunkX, int chunkZ, BitSet mask) {
        return d.a(chunk, biomes, random, seaLevel, originX, originZ, chunkX, chunkZ, mask, e);
    }
}
