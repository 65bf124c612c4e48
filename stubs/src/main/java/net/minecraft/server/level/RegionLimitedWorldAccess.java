// Stand-in for the server internals' (1.17) RegionLimitedWorldAccess (host): only what the plug-in calls.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.BlockPosition;
import net.minecraft.core.IRegistryCustom;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.GeneratorAccessSeed;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.IChunkAccess;
import net.minecraft.world.level.levelgen.HeightMap;

public class RegionLimitedWorldAccess implements GeneratorAccessSeed {
    private final WorldServer world;
    private final List<IChunkAccess> b;
    private final ChunkCoordIntPair center;
    private Supplier<String> currentlyGenerating;

    /** A write window over the given chunks; the middle one is the chunk being worked on. */
    public RegionLimitedWorldAccess(WorldServer world, List<IChunkAccess> chunks) {
        this.world = world;
        this.b = chunks;
        this.center = chunks.get(chunks.size() / 2).getPos();
    }

    public ChunkCoordIntPair a() { return center; }

    /** Names what is being placed, for error reports. */
    public void a(Supplier<String> task) { this.currentlyGenerating = task; }

    private IChunkAccess chunk(int x, int z) {
        for (IChunkAccess chunk : b) if (chunk.getPos().b == x && chunk.getPos().c == z) return chunk;
        return null;
    }

    public boolean isChunkLoaded(int x, int z) { return chunk(x, z) != null; }
    public IRegistryCustom t() { return world.t(); }

    @Override public int getHeight() { return world.getHeight(); }
    @Override public int getMinBuildHeight() { return world.getMinBuildHeight(); }
    @Override public long getSeed() { return world.getSeed(); }
    @Override public WorldServer getMinecraftWorld() { return world; }

    public BiomeBase getBiome(BlockPosition pos) {
        final IChunkAccess chunk = chunk(pos.getX() >> 4, pos.getZ() >> 4);
        final BiomeBase biome = chunk == null ? null : chunk.getBiomeIndex().getBiome(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
        return biome != null ? biome : world.getChunkProvider().d.getWorldChunkManager().getBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2);
    }

    @Override
    public IBlockData getType(BlockPosition pos) {
        final IChunkAccess chunk = chunk(pos.getX() >> 4, pos.getZ() >> 4);
        // A position outside the region reads Blocks.a's default state here; the server's region
        // throws for a chunk outside it.
        return chunk == null ? Blocks.a.getBlockData() : chunk.getType(pos);
    }

    @Override
    public boolean setTypeAndData(BlockPosition pos, IBlockData data, int flags) {
        final IChunkAccess chunk = chunk(pos.getX() >> 4, pos.getZ() >> 4);
        if (chunk == null || pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
        chunk.setType(pos, data, false);
        return true;
    }

    /** Height of the column at block x, z from the chunk's height map. */
    public int a(HeightMap.Type type, int x, int z) {
        final IChunkAccess chunk = chunk(x >> 4, z >> 4);
        // Outside the region this gives the minimum build height, where the server's region
        // throws.
        return chunk == null ? getMinBuildHeight() : chunk.a(type).a(x & 15, z & 15);
    }
}
