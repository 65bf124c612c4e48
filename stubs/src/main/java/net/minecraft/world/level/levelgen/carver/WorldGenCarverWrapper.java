// Stand-in for the server internals' (1.17) WorldGenCarverWrapper (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.carver;

import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;
import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.chunk.IChunkAccess;
import net.minecraft.world.level.levelgen.Aquifer;

public class WorldGenCarverWrapper<WC extends WorldGenCarverConfiguration> {
    private WorldGenCarverAbstract<WC> d;
    private final WC e;

    public WorldGenCarverWrapper(WorldGenCarverAbstract<WC> carver, WC config) { this.d = carver; this.e = config; }

    /** Whether the carver starts in the chunk the random was seeded for. */
    public boolean a(Random random) { return d.a(e, random); }

    public boolean a(CarvingContext context, IChunkAccess chunk, Function<BlockPosition, BiomeBase> biomes, Random random, Aquifer aquifer, ChunkCoordIntPair source, BitSet mask) {
        return d.a(context, e, chunk, biomes, random, aquifer, source, mask);
    }
}
