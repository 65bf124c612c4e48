/*
 * Places a biome's native structures and configured features during chunk decoration, one
 * decoration stage at a time. An instance keeps its own per-stage lists of configured features,
 * which addFeature fills and placeFeatures runs, reporting any feature that fails and moving on.
 * The static generateFeatures walks every stage of a given biome instead. Four of those stages run
 * only when the filter list enables them. In each stage that runs, structure starts for the chunk
 * are placed first, then the biome's configured features. Any failure in generateFeatures is
 * wrapped in a crash report and thrown, which ends the call.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.ConfigUpdate;
import com.bravimex.epicworldgenerator.DecorationFilter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.BlockChoice;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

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

// places biome structures and features per decoration stage, skipping stages that the filters don't enable
// reflection is used to read the biome's structure map
@SuppressWarnings("all")
public final class DecorationPlacer {
    public static String decodeString(String s) { return s; }

    /**
     * Feature lists keyed by stage, kept in the order they were added; placeFeatures runs them in
     * that order.
     */
    private final HashMap<WorldGenStage.Decoration, ArrayList<WorldGenFeatureConfigured>> decorations = new HashMap<>();
    private final StructureManager structureManager;
    private final ChunkGenerator chunkGenerator;


    public DecorationPlacer(ChunkGenerator chunkGenerator, StructureManager structureManager) {
        this.chunkGenerator = chunkGenerator;
        this.structureManager = structureManager;
    }

    private void addFeature(WorldGenFeatureConfigured worldGenFeatureConfigured, WorldGenStage.Decoration decoration) {
        // Creates the stage's list on first use, so later features for the same stage are appended
        // to it.
        decorations.computeIfAbsent(decoration, decoration1 -> new ArrayList<WorldGenFeatureConfigured>()).add(worldGenFeatureConfigured);
    }

    // places the features
    public void placeFeatures(WorldGenStage.Decoration decoration, GeneratorAccessSeed access, long seed, SeededRandom random, BlockPosition blockPosition) {
        ArrayList<WorldGenFeatureConfigured> configureds = decorations.get(decoration);
        // A stage with nothing added places nothing.
        if (configureds == null) return;
        int index = 0;
        // iterate
        for (WorldGenFeatureConfigured configured : configureds) {
            // b is given the seed, the feature's position in the list and the stage ordinal, so
            // its inputs differ for each feature and stage and repeat on every run with the same
            // seed.
            random.b(seed, index, decoration.ordinal());
            try {
                configured.a(access, chunkGenerator, random, blockPosition);
            } catch (Exception exception) {
                // The error is reported and the loop carries on. index still advances afterwards,
                // so later features keep the same position numbers whether or not an earlier one
                // failed.
                new CrashReporter("Invalid decorator configuration", exception, ReportType.USER_MISTAKE);
            }
            index++;
        }
    }

    public void onConfigUpdate(ConfigUpdate configUpdate) {
    }

    private IBlockData toBlockState(BlockChoice block) {
        return ((CraftBlockData)block.resolveBlockData(true)).getState();
    }

    // places the biome's structure starts and configured features for every enabled decoration stage
    public static void generateFeatures(BiomeBase biome, List<DecorationFilter> decorationFilters, StructureManager structureManager, ChunkGenerator chunkGenerator, RegionLimitedWorldAccess regionLimitedWorldAccess, long j, SeededRandom seededrandom, BlockPosition blockPosition) {

        // Per-stage supplier lists from the biome, indexed by stage ordinal below; the list may
        // hold fewer entries than there are stages.
        List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> list = biome.e().c();
        int k = WorldGenStage.Decoration.values().length;
        // Reads the biome's private field g by reflection, as structure generators grouped by
        // stage index.
        Map<Integer, List<StructureGenerator<?>>> map = (Map<Integer, List<StructureGenerator<?>>>) ReflectionUtil.accessorFor(biome).getField("g");
        for (int l = 0; l < k; ++l) {
            WorldGenStage.Decoration pDecoration = WorldGenStage.Decoration.values()[l];
            // skip stages that no filter enables
            if (pDecoration == WorldGenStage.Decoration.UNDERGROUND_DECORATION && decorationFilters.stream().noneMatch(DecorationFilter.UNDERGROUND_DECORATION::equals))
                continue;
            else if (pDecoration == WorldGenStage.Decoration.RAW_GENERATION && decorationFilters.stream().noneMatch(DecorationFilter.RAW_GENERATION::equals))
                continue;
            else if (pDecoration == WorldGenStage.Decoration.VEGETAL_DECORATION && decorationFilters.stream().noneMatch(DecorationFilter.VEGETAL_DECORATION::equals))
                continue;
            else if (pDecoration == WorldGenStage.Decoration.TOP_LAYER_MODIFICATION && decorationFilters.stream().noneMatch(DecorationFilter.TOP_LAYER_MODIFICATION::equals))
                continue;
            // Stages other than the four above always reach here, even when decorationFilters is
            // empty. i1 numbers every structure and feature within a stage and restarts at 0 for
            // each stage, so features are numbered after the structures: with two structures, the
            // first feature gets 2.
            int i1 = 0;
            // Structure starts are placed only when structureManager.a() returns true; the
            // features below run either way.
            if (structureManager.a()) {
                List<StructureGenerator<?>> list1 = map.getOrDefault(l, Collections.emptyList());
                Iterator<StructureGenerator<?>> iterator = list1.iterator();

                while (iterator.hasNext()) {
                    StructureGenerator<?> structuregenerator = iterator.next();
                    // b receives the seed, the running number i1 and the stage index, the same
                    // inputs passed for features.
                    seededrandom.b(j, i1, l);
                    int k1 = blockPosition.getX() >> 4;
                    int l1 = blockPosition.getZ() >> 4;
                    // Shifting right and then left rounds down to the chunk's first block: x = 37
                    // gives chunk 2 and block 32, so the box spans 32 to 47 on X.
                    int i2 = k1 << 4;
                    int j2 = l1 << 4;

                    try {
                        structureManager.a(SectionPosition.a(blockPosition), structuregenerator).forEach((structurestart) -> {
                            // Each start returned by structureManager.a for this section and
                            // structure is placed with the 16 by 16 box and chunk position
                            // computed above.
                            structurestart.a(regionLimitedWorldAccess, structureManager, chunkGenerator, seededrandom, new StructureBoundingBox(i2, j2, i2 + 15, j2 + 15), new ChunkCoordIntPair(k1, l1));
                        });
                    } catch (Exception exception) {
                        CrashReport crashreport = CrashReport.a(exception, "Feature placement");
                        crashreport.a("Feature").a("Id", IRegistry.STRUCTURE_FEATURE.getKey(structuregenerator)).a("Description", iterator::toString);
                        // Rethrowing as ReportedException stops all remaining stages, whereas
                        // placeFeatures continues after a failure.
                        throw new ReportedException(crashreport);
                    }

                    ++i1;
                }
            }

            // Stages past the end of the biome's list have no configured features.
            if (list.size() > l) {
                for (Supplier<WorldGenFeatureConfigured<?, ?>> supplier : list.get(l)) {
                    // Each supplier is called here, at placement time.
                    WorldGenFeatureConfigured<?, ?> worldgenfeatureconfigured = supplier.get();
                    seededrandom.b(j, i1, l);

                    try {
                        worldgenfeatureconfigured.a(regionLimitedWorldAccess, chunkGenerator, seededrandom, blockPosition);
                    } catch (Exception exception1) {
                        CrashReport crashreport1 = CrashReport.a(exception1, "Feature placement");
                        crashreport1.a("Feature").a("Id", IRegistry.FEATURE.getKey(worldgenfeatureconfigured.e)).a("Config", worldgenfeatureconfigured.f).a("Description", "error");
                        throw new ReportedException(crashreport1);
                    }

                    ++i1;
                }
            }
        }
    }
}
