/*
 * Runs configured world-generation features and structures for a chunk, one decoration step at a
 * time. The instance side keeps features grouped by step, runs them in list order with the random
 * reseeded before each, and reports failures as user mistakes without stopping. The static
 * placeDecorations works from a biome instead: for each step it places structure starts first and
 * the biome's features second, reseeding before each, and rethrows any failure as a crash report.
 * A filter list decides whether four of the steps run.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.BlockChoice;
import com.bravimex.epicworldgenerator.ConfigUpdate;
import com.bravimex.epicworldgenerator.DecorationFilter;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.CrashReport;
import net.minecraft.ReportedException;
import net.minecraft.core.BlockPosition;
import net.minecraft.core.IRegistry;
import net.minecraft.core.SectionPosition;
import net.minecraft.server.level.RegionLimitedWorldAccess;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.GeneratorAccessSeed;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.SeededRandom;
import net.minecraft.world.level.levelgen.WorldGenStage;
import net.minecraft.world.level.levelgen.feature.StructureGenerator;
import net.minecraft.world.level.levelgen.feature.WorldGenFeatureConfigured;
import net.minecraft.world.level.levelgen.structure.StructureBoundingBox;

import org.bukkit.craftbukkit.v1_17_R1.block.data.CraftBlockData;

/**
 * Places features during world generation.
 */
public final class FeaturePlacer {

    /**
     * Filled through addFeature; a step with no entry makes placeFeatures return at once.
     */
    private final HashMap<WorldGenStage.Decoration, ArrayList<WorldGenFeatureConfigured>> featuresByDecoration = new HashMap<>();
    private final StructureManager structureManager;
    private final ChunkGenerator chunkGenerator;

    public FeaturePlacer(ChunkGenerator generator, StructureManager manager) {
        this.chunkGenerator = generator;
        this.structureManager = manager;
    }

    private void addFeature(WorldGenFeatureConfigured configured, WorldGenStage.Decoration step){
        featuresByDecoration.computeIfAbsent(step, val -> new ArrayList<>()).add(configured);
    }

    public void placeFeatures(WorldGenStage.Decoration step, GeneratorAccessSeed seed, long popSeed, SeededRandom seededRandom, BlockPosition pos) {
        ArrayList<WorldGenFeatureConfigured> features;

        if((features = featuresByDecoration.get(step)) == null){
            return;
        }

        int ni = 0;

        for(WorldGenFeatureConfigured configured : features){
            // Called before every feature with popSeed, the feature's index and the step ordinal,
            // so features at different positions get different arguments.
            seededRandom.b(popSeed, ni, step.ordinal());
            try {
                configured.a(seed, chunkGenerator, seededRandom, pos);
            }catch(Exception e){
                // The failure is reported and the loop goes on; ni still advances, so later
                // features keep their indices.
                new CrashReporter("Invalid decorator configuration", e, ReportType.USER_MISTAKE);
            }
            ni++;
        }
    }

    public void applyUpdate(ConfigUpdate update){
    }

    /*
    Resolves the block to its NMS block state.
     */
    private IBlockData toBlockState(BlockChoice state){
        return ((CraftBlockData)state.resolveBlockData(true)).getState();
    }

    @SuppressWarnings("unchecked")
    public static void placeDecorations(BiomeBase biome, List<DecorationFilter> filters, StructureManager featuremanager, ChunkGenerator generator, RegionLimitedWorldAccess worldaccess, long seed, SeededRandom seededrandom, BlockPosition blockposition) {
        // Per-step lists of feature suppliers, indexed below by step ordinal j.
        List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> list = biome.e().c();
        worldaccess.t().d(IRegistry.aK);
        // Used only by the name supplier for structures.
        IRegistry iregistry1 = worldaccess.t().d(IRegistry.aV);
        int i = WorldGenStage.Decoration.values().length;
        /*
        Structures per decoration step, read reflectively from the biome.
         */
        Map<Integer, List<StructureGenerator<?>>> baseStructures = (Map<Integer, List<StructureGenerator<?>>>) ReflectionUtil.accessorFor(biome).getField("g");

        for (int j = 0; j < i; ++j) {
            WorldGenStage.Decoration worldgenstage_decoration = WorldGenStage.Decoration.values()[j];

            // Only steps h, a, i and j can be filtered out, each run only when its matching filter
            // is present. Example: filters holding just RAW_GENERATION run step a and skip h, i
            // and j.
            if(j == WorldGenStage.Decoration.h.ordinal() && filters.stream().noneMatch(DecorationFilter.UNDERGROUND_DECORATION::equals)){
                continue;
            }else if(j == WorldGenStage.Decoration.a.ordinal() && filters.stream().noneMatch(DecorationFilter.RAW_GENERATION::equals)){
                continue;
            }else if(j == WorldGenStage.Decoration.i.ordinal() && filters.stream().noneMatch(DecorationFilter.VEGETAL_DECORATION::equals)){
                continue;
            }else if(j == WorldGenStage.Decoration.j.ordinal() && filters.stream().noneMatch(DecorationFilter.TOP_LAYER_MODIFICATION::equals)){
                continue;
            }

            // One counter per step, shared by structures and features: after two structures, the
            // first feature is reseeded with k = 2.
            int k = 0;

            // When this is false, no structures are placed and the features start at k = 0.
            if (featuremanager.a()) {
                for (StructureGenerator<?> structuregenerator : baseStructures.getOrDefault(j, Collections.emptyList())) {
                    seededrandom.b(seed, k, j);
                    int l = SectionPosition.a(blockposition.getX());
                    int i1 = SectionPosition.a(blockposition.getZ());
                    int j1 = SectionPosition.c(l);
                    int k1 = SectionPosition.c(i1);
                    // Gives the structure's registry key as text, falling back to its toString.
                    Supplier<String> supplier = () -> (String) iregistry1.c(structuregenerator).map(Object::toString).orElseGet(structuregenerator::toString);

                    try {
                        // The box's height runs from one above the minimum build height to one
                        // below the maximum.
                        int l1 = worldaccess.getMinBuildHeight() + 1;
                        int i2 = worldaccess.getMaxBuildHeight() - 1;

                        worldaccess.a(supplier);
                        featuremanager.a(SectionPosition.a(blockposition), structuregenerator)
                                .forEach(structurestart -> structurestart.a(worldaccess, featuremanager, generator, seededrandom, new StructureBoundingBox(j1, l1, k1, j1 + 15, i2, k1 + 15), new ChunkCoordIntPair(l, i1)));
                        ++k;
                    } catch (Exception exception) {
                        CrashReport crashreport = CrashReport.a(exception, "Feature placement");

                        crashreport.a("Feature");
                        // Any structure failure stops generation by rethrowing as a reported
                        // crash.
                        throw new ReportedException(crashreport);
                    }
                }
            }

            // A biome may list fewer steps than the enum has; the steps past its list place no
            // features.
            if (list.size() > j) {
                for (Supplier<WorldGenFeatureConfigured<?, ?>> supplier1 : list.get(j)) {
                    WorldGenFeatureConfigured<?, ?> worldgenfeatureconfigured = (WorldGenFeatureConfigured) supplier1.get();

                    seededrandom.b(seed, k, j);

                    try {
                        worldgenfeatureconfigured.a(worldaccess, generator, seededrandom, blockposition);
                        ++k;
                    } catch (Exception exception1) {
                        CrashReport crashreport1 = CrashReport.a(exception1, "Feature placement");

                        // The report names the feature's registry id and its config.
                        crashreport1.a("Feature")
                                .a("Id", IRegistry.aU.getKey(worldgenfeatureconfigured.e))
                                .a("Config", worldgenfeatureconfigured.f)
                                .a("Description", "error");
                        throw new ReportedException(crashreport1);
                    }
                }
            }
        }

    }
}
