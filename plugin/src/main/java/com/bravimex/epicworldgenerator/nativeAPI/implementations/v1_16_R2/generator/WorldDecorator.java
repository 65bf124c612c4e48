/*
 * Runs feature and structure placement for a chunk, one decoration stage at a time. An instance
 * keeps registered features grouped by stage and runs one stage on request, reporting any feature
 * that fails and moving on. decorateBiome instead walks every stage in order for a biome, filters
 * four of them by the caller's DecorationStage list, and places the biome's structure starts and
 * then its features, aborting with a ReportedException on the first failure. Before each structure
 * or feature, the shared random is reseeded from the seed, a per-stage counter and the stage
 * index.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.EpicWorldGeneratorErrorType;
import com.bravimex.epicworldgenerator.StringTableB;
import com.bravimex.epicworldgenerator.OreConfig;
import com.bravimex.epicworldgenerator.StringTable;
import com.bravimex.epicworldgenerator.DecorationStage;
import com.bravimex.epicworldgenerator.BlockPlacement;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.v1_16_R2.BiomeBase;
import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R2.ChunkGenerator;
import net.minecraft.server.v1_16_R2.CrashReport;
import net.minecraft.server.v1_16_R2.CrashReportSystemDetails;
import net.minecraft.server.v1_16_R2.GeneratorAccessSeed;
import net.minecraft.server.v1_16_R2.IBlockData;
import net.minecraft.server.v1_16_R2.IRegistry;
import net.minecraft.server.v1_16_R2.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R2.ReportedException;
import net.minecraft.server.v1_16_R2.SectionPosition;
import net.minecraft.server.v1_16_R2.SeededRandom;
import net.minecraft.server.v1_16_R2.StructureBoundingBox;
import net.minecraft.server.v1_16_R2.StructureGenerator;
import net.minecraft.server.v1_16_R2.StructureManager;
import net.minecraft.server.v1_16_R2.WorldGenFeatureConfigured;
import net.minecraft.server.v1_16_R2.WorldGenStage;

import org.bukkit.craftbukkit.v1_16_R2.block.data.CraftBlockData;

public final class WorldDecorator {
    /**
     * Holds features per stage in registration order; a stage with no entry has no list at all
     * rather than an empty one.
     */
    private final HashMap<WorldGenStage.Decoration, ArrayList<WorldGenFeatureConfigured>> featuresByStage;
    private final StructureManager structureManager;
    private final ChunkGenerator chunkGenerator;

    public WorldDecorator(ChunkGenerator generator, StructureManager manager) {
        featuresByStage = new HashMap<>();
        this.chunkGenerator = generator;
        this.structureManager = manager;
    }

    private void addFeature(WorldGenFeatureConfigured featureConfigured, WorldGenStage.Decoration stage) {
        // Creates the stage's list on first use, so a feature added twice runs twice.
        featuresByStage.computeIfAbsent(stage, e -> new ArrayList<>()).add(featureConfigured);
    }

    public void decorate(WorldGenStage.Decoration stage, GeneratorAccessSeed access, long seed, SeededRandom random, BlockPosition position) {
        ArrayList<WorldGenFeatureConfigured> features = featuresByStage.get(stage);
        if (features == null)
            return;
        int counter = 0;
        for (WorldGenFeatureConfigured feature : features) {
            // Reseeding from the seed, the position in the list and the stage ordinal gives each
            // feature the same random sequence, however many values earlier features consumed.
            random.b(seed, counter, stage.ordinal());
            try {
                feature.a(access, chunkGenerator, random, position);
            } catch (Exception e) {
                // A failing feature is passed to CrashReporter and the loop goes on to the next
                // one, unlike decorateBiome, which throws.
                new CrashReporter(StringTableB.decode(""), e, EpicWorldGeneratorErrorType.USER_MISTAKE);
            }
            counter++;
        }
    }

    public void handleEvent(OreConfig config) {

    }

    private IBlockData toBlockState(BlockPlacement placement) {
        return ((CraftBlockData)placement.getBlockData(true)).getState();
    }

    public static void decorateBiome(BiomeBase biome, List<DecorationStage> stages, StructureManager structureManager, ChunkGenerator generator, RegionLimitedWorldAccess access, long seed, SeededRandom random, BlockPosition position) {
        // Holds per-stage lists of feature suppliers indexed by stage ordinal; a stage index past
        // the end of this list has no features.
        List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> featureLists = biome.e().c();
        int stageCount = WorldGenStage.Decoration.values().length;
        // Holds structure generators keyed by stage index, read reflectively from a biome field; a
        // stage without a key gets an empty list below.
        Map<Integer, List<StructureGenerator<?>>> structuresByStage = (Map<Integer, List<StructureGenerator<?>>>) ReflectionAccessor.accessorFor(biome).getFieldValue(StringTable.decode(""));

        for(int stageIndex = 0; stageIndex < stageCount; ++stageIndex) {
            WorldGenStage.Decoration decoration = WorldGenStage.Decoration.values()[stageIndex];
            // Only four stages depend on the stages list, where !noneMatch is true if the list
            // holds the stage at least once; every other stage always runs. For example, a list
            // holding only RAW_GENERATION skips underground, vegetal and top-layer decoration.
            boolean enabled = true;
            if (decoration == WorldGenStage.Decoration.UNDERGROUND_DECORATION) {
                enabled = !stages.stream().noneMatch(DecorationStage.UNDERGROUND_DECORATION::equals);
            } else if (decoration == WorldGenStage.Decoration.RAW_GENERATION) {
                enabled = !stages.stream().noneMatch(DecorationStage.RAW_GENERATION::equals);
            } else if (decoration == WorldGenStage.Decoration.VEGETAL_DECORATION) {
                enabled = !stages.stream().noneMatch(DecorationStage.VEGETAL_DECORATION::equals);
            } else if (decoration == WorldGenStage.Decoration.TOP_LAYER_MODIFICATION) {
                enabled = !stages.stream().noneMatch(DecorationStage.TOP_LAYER_MODIFICATION::equals);
            }

            if (enabled) {
                // One counter per stage is shared by structures and features: with two structures,
                // the features are seeded with 2, 3 and onward.
                int counter = 0;
                // Structures are placed only when structureManager.a() returns true; features
                // below run either way.
                if (structureManager.a()) {
                    List<StructureGenerator<?>> structures = structuresByStage.getOrDefault(stageIndex, Collections.emptyList());
                    Iterator iterator = structures.iterator();

                    while(iterator.hasNext()) {
                        StructureGenerator<?> structure = (StructureGenerator)iterator.next();
                        random.b(seed, counter, stageIndex);
                        // The box covers the 16 by 16 columns of the position's chunk: x = -20
                        // gives chunk -2 and columns -32 to -17.
                        int chunkX = position.getX() >> 4;
                        int chunkZ = position.getZ() >> 4;
                        int minX = chunkX << 4;
                        int minZ = chunkZ << 4;

                        try {
                            structureManager.a(SectionPosition.a(position), structure).forEach((start) -> {
                                start.a(access, structureManager, generator, random, new StructureBoundingBox(minX, minZ, minX + 15, minZ + 15), new ChunkCoordIntPair(chunkX, chunkZ));
                            });
                        } catch (Exception e) {
                            // The failure is wrapped in a crash report carrying the structure's
                            // registry key and the iterator's text, and rethrown, which stops all
                            // remaining stages.
                            CrashReport report = CrashReport.a(e, StringTableB.decode(""));
                            CrashReportSystemDetails details = report.a(StringTable.decode(""));
                            details.a(StringTableB.decode(""), IRegistry.STRUCTURE_FEATURE.getKey(structure));
                            details.a(StringTable.decode(""), iterator::toString);
                            throw new ReportedException(report);
                        }

                        ++counter;
                    }
                }

                // Guards against biomes whose feature list has fewer entries than there are
                // stages.
                if (featureLists.size() > stageIndex) {
                    Iterator supplierIterator = ((List)featureLists.get(stageIndex)).iterator();

                    while(supplierIterator.hasNext()) {
                        Supplier<WorldGenFeatureConfigured<?, ?>> supplier = (Supplier)supplierIterator.next();
                        // The supplier is resolved on each pass, so the feature comes from the
                        // supplier at decoration time.
                        WorldGenFeatureConfigured<?, ?> feature = (WorldGenFeatureConfigured)supplier.get();
                        random.b(seed, counter, stageIndex);

                        try {
                            feature.a(access, generator, random, position);
                        } catch (Exception e) {
                            // Records the registry key of feature.e and the value feature.f before
                            // rethrowing, which ends the whole decoration run.
                            CrashReport report = CrashReport.a(e, StringTableB.decode(""));
                            CrashReportSystemDetails details = report.a(StringTable.decode(""));
                            details.a(StringTableB.decode(""), IRegistry.FEATURE.getKey(feature.e));
                            details.a(StringTable.decode(""), feature.f);
                            details.a(StringTableB.decode(""), StringTable.decode(""));
                            throw new ReportedException(report);
                        }

                        ++counter;
                    }
                }
            }
        }

    }

    // XOR-decodes the string from its end, alternating between two keys
    public static String decodeString(String s) {
        int unusedKey = 5 << 4 ^ 4 << 1;
        int length = s.length();
        char[] chars = new char[length];
        int secondKey = 2 << 3 ^ 1;
        int index;
        // Walks from the last character toward the first, handling two positions per pass: the
        // later one with firstKey and the one before it with secondKey.
        int next = index = length - 1;
        int firstKey = 2 << 3 ^ (2 ^ 5);
        for (; next >= 0; next = index) {
            int current = index;
            char c = s.charAt(current);
            index--;
            chars[current] = (char) (c ^ firstKey);
            // Stops when an odd length leaves no partner; with length 3, indices 2 and 0 use
            // firstKey and index 1 uses secondKey.
            if (index < 0) {
                break;
            }
            int previous = index;
            index--;
            chars[previous] = (char) (s.charAt(previous) ^ secondKey);
        }
        // Because pairing starts from the end, which key each index gets depends on whether the
        // length is odd or even.
        return new String(chars);
    }
}
