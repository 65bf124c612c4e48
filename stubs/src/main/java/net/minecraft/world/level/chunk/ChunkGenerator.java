// Stand-in for the server internals' (1.17) ChunkGenerator (host): only what the plug-in calls.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.core.BlockPosition;
import net.minecraft.core.IRegistryCustom;
import net.minecraft.core.SectionPosition;
import net.minecraft.server.level.RegionLimitedWorldAccess;
import net.minecraft.server.level.WorldServer;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EnumCreatureType;
import net.minecraft.world.level.BlockColumn;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.biome.BiomeSettingsMobs;
import net.minecraft.world.level.biome.WorldChunkManager;
import net.minecraft.world.level.levelgen.HeightMap;
import net.minecraft.world.level.levelgen.SeededRandom;
import net.minecraft.world.level.levelgen.StructureSettings;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.StructureGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.StructureSettingsFeature;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.DefinedStructureManager;

public abstract class ChunkGenerator {
    protected final WorldChunkManager b;
    private final StructureSettings structureSettings;

    public ChunkGenerator(WorldChunkManager worldChunkManager, StructureSettings structureSettings) {
        this.b = worldChunkManager;
        this.structureSettings = structureSettings;
    }

    protected abstract Codec<? extends ChunkGenerator> a();
    public abstract ChunkGenerator withSeed(long seed);
    public abstract void buildBase(RegionLimitedWorldAccess region, IChunkAccess chunk);
    public abstract CompletableFuture<IChunkAccess> buildNoise(Executor executor, StructureManager structureManager, IChunkAccess chunk);
    public abstract int getBaseHeight(int x, int z, HeightMap.Type type, LevelHeightAccessor height);
    public abstract BlockColumn getBaseColumn(int x, int z, LevelHeightAccessor height);
    public abstract void addMobs(RegionLimitedWorldAccess region);

    public WorldChunkManager getWorldChunkManager() { return b; }
    public StructureSettings getSettings() { return structureSettings; }
    public int getSeaLevel() { return 63; }
    public int getMinY() { return 0; }

    public int b(int x, int z, HeightMap.Type type, LevelHeightAccessor height) { return getBaseHeight(x, z, type, height); }
    public int c(int x, int z, HeightMap.Type type, LevelHeightAccessor height) { return getBaseHeight(x, z, type, height) - 1; }

    /** The nearest start of the structure within radius chunks, or null. */
    public BlockPosition findNearestMapFeature(WorldServer world, StructureGenerator<?> structure, BlockPosition pos, int radius, boolean skipKnown) {
        BlockPosition best = null;
        long bestDistance = Long.MAX_VALUE;
        // This stub only scans starts already recorded in the structure manager, within a square
        // of radius chunks, and ignores skipKnown. The server searches the structure's placement
        // grid and can find starts that have not been generated yet.
        for (StructureStart<?> start : world.getStructureManager().starts(structure)) {
            final ChunkCoordIntPair chunk = start.getChunk();
            final long dx = chunk.b - (pos.getX() >> 4), dz = chunk.c - (pos.getZ() >> 4);
            if (Math.abs(dx) > radius || Math.abs(dz) > radius || dx * dx + dz * dz >= bestDistance) continue;
            bestDistance = dx * dx + dz * dz;
            best = new BlockPosition(chunk.d() + 8, 32, chunk.e() + 8);
        }
        return best;
    }

    public WeightedRandomList<BiomeSettingsMobs.c> getMobsFor(BiomeBase biome, StructureManager structureManager, EnumCreatureType type, BlockPosition pos) {
        return biome.b().a(type);
    }

    /** Records the starts of the structures that may begin in the chunk's biome. */
    public void createStructures(IRegistryCustom registries, StructureManager structureManager, IChunkAccess chunk, DefinedStructureManager templates, long seed) {
        final ChunkCoordIntPair pos = chunk.getPos();
        final BiomeBase biome = b.getBiome(pos.d() >> 2, 0, pos.e() >> 2);
        biome.e().a().forEach(supplier -> {
            final StructureFeature<?, ?> feature = supplier.get();
            final StructureSettingsFeature spacing = structureSettings.a(feature.d);
            if (spacing != null)
                structureManager.a(SectionPosition.a(chunk), feature.d, feature.a(registries, this, b, templates, seed, pos, biome, 0, spacing, chunk), chunk);
        });
    }

    /** Decorates the region's middle chunk with the features of the biome at its corner. */
    public void addDecorations(RegionLimitedWorldAccess region, StructureManager structureManager) {
        final int x = region.a().d(), z = region.a().e();
        final SeededRandom random = new SeededRandom();
        final long seed = random.a(region.getSeed(), x, z);
        b.getBiome((x >> 2) + 2, 2, (z >> 2) + 2).a(structureManager, this, region, seed, random, new BlockPosition(x, region.getMinBuildHeight(), z));
    }
}
