// Stand-in for the server internals' (1.17) StructureFeature (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

import java.util.Random;
import net.minecraft.core.IRegistryCustom;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.biome.WorldChunkManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.StructureSettingsFeature;
import net.minecraft.world.level.levelgen.structure.StructureBoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.DefinedStructureManager;

/**
 * Holds a structure and its configuration; the start lookup ignores the biome, generator, registry
 * and template arguments, which the server's version uses, and puts a single-chunk, full-height
 * box on a seeded grid.
 */
public class StructureFeature<FC, F extends StructureGenerator<FC>> {
    public final F d;
    public final FC e;

    public StructureFeature(F structure, FC config) { this.d = structure; this.e = config; }

    /** A start in the chunk when the spacing grid puts one there, else the empty start. */
    public StructureStart<?> a(IRegistryCustom registries, ChunkGenerator generator, WorldChunkManager biomes, DefinedStructureManager templates, long seed, ChunkCoordIntPair chunk, BiomeBase biome, int references, StructureSettingsFeature spacing, LevelHeightAccessor height) {
        final int cellX = Math.floorDiv(chunk.b, spacing.a()), cellZ = Math.floorDiv(chunk.c, spacing.a());
        final Random random = new Random(cellX * 341873128712L + cellZ * 132897987541L + seed + spacing.c());
        final int range = Math.max(1, spacing.a() - spacing.b());
        if (cellX * spacing.a() + random.nextInt(range) != chunk.b || cellZ * spacing.a() + random.nextInt(range) != chunk.c) return StructureStart.a;
        return new StructureStart<>(d, chunk, new StructureBoundingBox(chunk.d(), height.getMinBuildHeight(), chunk.e(), chunk.d() + 15, height.getMaxBuildHeight() - 1, chunk.e() + 15), references);
    }
}
