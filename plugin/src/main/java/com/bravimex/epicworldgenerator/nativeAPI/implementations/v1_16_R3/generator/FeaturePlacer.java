/*
 * Places world-generation features and structure pieces for one position, stage by stage,
 * reseeding a shared SeededRandom before each placement so that every feature draws its randomness
 * from the world seed, its running index and the stage. The instance side keeps per-stage feature
 * lists filled through addFeature and replays them in list order in placeFeatures, where a failing
 * feature becomes a user-mistake crash report and the loop carries on. The static generateFeatures
 * walks every decoration stage of a biome. It skips the four filterable stages unless the filter
 * list names them, then places the stage's structure starts and after them the biome's own feature
 * suppliers. Any failure there is rethrown as a ReportedException, which ends the whole pass.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.bravimex.epicworldgenerator.BlockChoice;
import com.bravimex.epicworldgenerator.ConfigUpdate;
import com.bravimex.epicworldgenerator.DecorationFilter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.v1_16_R3.BiomeBase;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R3.ChunkGenerator;
import net.minecraft.server.v1_16_R3.CrashReport;
import net.minecraft.server.v1_16_R3.CrashReportSystemDetails;
import net.minecraft.server.v1_16_R3.GeneratorAccessSeed;
import net.minecraft.server.v1_16_R3.IBlockData;
import net.minecraft.server.v1_16_R3.IRegistry;
import net.minecraft.server.v1_16_R3.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R3.ReportedException;
import net.minecraft.server.v1_16_R3.SectionPosition;
import net.minecraft.server.v1_16_R3.SeededRandom;
import net.minecraft.server.v1_16_R3.StructureBoundingBox;
import net.minecraft.server.v1_16_R3.StructureGenerator;
import net.minecraft.server.v1_16_R3.StructureManager;
import net.minecraft.server.v1_16_R3.WorldGenFeatureConfigured;
import net.minecraft.server.v1_16_R3.WorldGenStage;

import org.bukkit.craftbukkit.v1_16_R3.block.data.CraftBlockData;

public final class FeaturePlacer {

    /**
     * Keys exist only for stages that received at least one feature; each list keeps insertion
     * order, and that order fixes the seed index of each feature.
     */
    private final HashMap<WorldGenStage.Decoration, ArrayList<WorldGenFeatureConfigured>> featuresByStage;
    private final StructureManager structureManager;
    private final ChunkGenerator chunkGenerator;

    public FeaturePlacer(ChunkGenerator chunkGenerator, StructureManager structureManager) {
        this.featuresByStage = new HashMap<>();
        this.chunkGenerator = chunkGenerator;
        this.structureManager = structureManager;
    }
    
    
    private void addFeature(WorldGenFeatureConfigured feature, WorldGenStage.Decoration decoration) {
        // The list is created on the first feature for a stage; duplicates are kept, so a feature
        // added twice runs twice with different seed indexes.
        final ArrayList<WorldGenFeatureConfigured> list = featuresByStage.computeIfAbsent(decoration, t -> new ArrayList<>());
        list.add(feature);
    }
    
    public void placeFeatures(WorldGenStage.Decoration step, GeneratorAccessSeed generatoraccessseed, long seed, SeededRandom random, BlockPosition origin) {
        
        
        // Null means nothing was ever added for this step, so the method returns without touching
        // the random.
        final ArrayList<WorldGenFeatureConfigured> featureList = this.featuresByStage.get(step);
        if (featureList == null) {
            return;
        }
 
        int i = 0;
        for (WorldGenFeatureConfigured feature : featureList) {
            // The random is reseeded from the seed, the index i and the stage ordinal, so feature
            // 2 of a stage gets the same sequence no matter how much earlier features consumed.
            random.b(seed, i, step.ordinal());
            try {
                feature.a(generatoraccessseed, this.chunkGenerator, random, origin);
            } catch (Exception e){
                // The failure is only reported; i still advances below, so later features keep the
                // seed index they would have had.
                new CrashReporter("Invalid decorator configuration", e, ReportType.USER_MISTAKE);
            }
            ++i;
        }
        
    }
    
    public void update(ConfigUpdate packet) {
    }
    
    private IBlockData toBlockState(BlockChoice choice) {
        // The cast requires the resolved data to be a CraftBlockData; any other implementation
        // throws ClassCastException here.
        CraftBlockData craftBlockData = (CraftBlockData) choice.resolveBlockData(true);
        return craftBlockData.getState();
    }
    
    public static void generateFeatures(BiomeBase biome, List<DecorationFilter> decorationFilter, StructureManager structureManager, ChunkGenerator chunkGeneratorAbstract, RegionLimitedWorldAccess regionLimitedWorldAccess, long seed, SeededRandom random, BlockPosition bp) {
        
        // Per-stage lists of feature suppliers, read below with list.get(k), so index k lines up
        // with the stage ordinal.
        final List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> list = biome.e().c();
        int stageCount = WorldGenStage.Decoration.values().length;
        
        // A raw map read reflectively from field "g" of the biome; it is looked up with the boxed
        // stage index k and yields a list of structure generators.
        final Map groupLUT = (Map) ReflectionUtil.accessorFor(biome).getField("g");
        
        
        BlockPosition blockposition = bp;
        
        int k;
        for(k = 0; k < stageCount; ++k) {
            WorldGenStage.Decoration worldgenstage_decoration = WorldGenStage.Decoration.values()[k];
            
            // Only these four stages can be filtered out; all other stages always run, and an
            // empty filter list skips all four.
            if(worldgenstage_decoration == WorldGenStage.Decoration.UNDERGROUND_DECORATION && decorationFilter.stream().noneMatch(DecorationFilter.UNDERGROUND_DECORATION::equals)){
                continue;
            }else if (worldgenstage_decoration == WorldGenStage.Decoration.RAW_GENERATION && decorationFilter.stream().noneMatch(DecorationFilter.RAW_GENERATION::equals)){
                continue;
            }else if (worldgenstage_decoration == WorldGenStage.Decoration.VEGETAL_DECORATION && decorationFilter.stream().noneMatch(DecorationFilter.VEGETAL_DECORATION::equals)){
                continue;
            }else if (worldgenstage_decoration == WorldGenStage.Decoration.TOP_LAYER_MODIFICATION && decorationFilter.stream().noneMatch(DecorationFilter.TOP_LAYER_MODIFICATION::equals)){
                continue;
            }
            // i restarts for each stage and is shared by structures and features, so the first
            // feature's seed index equals the number of structures placed before it.
            int i = 0;
        
            // The structure step runs only when structureManager.a() returns true; the feature
            // step below runs either way.
            if (structureManager.a()) {
                List<StructureGenerator<?>> objectarraylist = (List<StructureGenerator<?>>) groupLUT.getOrDefault(k, Collections.emptyList());
            
                Iterator iterator1 = objectarraylist.iterator();
            
                while(iterator1.hasNext()) {
                    StructureGenerator<?> objectlistiterator = (StructureGenerator)iterator1.next();
                
                    random.b(seed, i, k);
                    // Chunk origin of the target position: x = -5 gives chunkX = -1 and startX =
                    // -16, so the box below spans -16..-1 on X.
                    int chunkX = blockposition.getX() >> 4;
                    int chunkZ = blockposition.getZ() >> 4;
                    int startX = chunkX << 4;
                    int startZ = chunkZ << 4;
                
                    try {
                        // Each start found for this section and structure type is placed, clipped
                        // to the 16x16 chunk box at every height.
                        structureManager.a(SectionPosition.a(blockposition), objectlistiterator).forEach((structurestart) -> {
                            structurestart.a(regionLimitedWorldAccess, structureManager, chunkGeneratorAbstract, random, new StructureBoundingBox(startX, startZ, startX + 15, startZ + 15), new ChunkCoordIntPair(chunkX, chunkZ));
                        });
                        ++i;
                    } catch (Exception e) {
                        // The report names the structure's registry key, and the throw aborts
                        // every remaining structure, feature and stage.
                        CrashReport crashreport = CrashReport.a(e, "Feature placement");
                        CrashReportSystemDetails crashreportsystemdetails = crashreport.a("Feature");
                    
                        crashreportsystemdetails.a("Id", IRegistry.STRUCTURE_FEATURE.getKey(objectlistiterator));
                        crashreportsystemdetails.a("Description", iterator1::toString);
                        throw new ReportedException(crashreport);
                    }
                }
            }
            
            // Guards against a biome with fewer stage lists than there are stages; such stages get
            // structures only.
            if (list.size() > k) {
                Iterator iterator = list.get(k).iterator();
            
                
                while(iterator.hasNext()) {
                    Supplier<WorldGenFeatureConfigured<?, ?>> supplier = (Supplier)iterator.next();
                    WorldGenFeatureConfigured<?, ?> worldgenfeatureconfigured = (WorldGenFeatureConfigured)supplier.get();
                
                    // Same reseeding rule as for structures, continuing the stage's index.
                    random.b(seed, i, k);
                    
                    try {
                        worldgenfeatureconfigured.a(regionLimitedWorldAccess, chunkGeneratorAbstract, random, blockposition);
                        ++i;
                    } catch (Exception e) {
                        CrashReport crashreport = CrashReport.a(e, "Feature placement");
                        CrashReportSystemDetails crashreportsystemdetails = crashreport.a("Feature");
                    
                            // The report records the feature's registry key and its configuration
                            // before the throw stops the pass.
                            crashreportsystemdetails.a("Id", IRegistry.FEATURE.getKey(worldgenfeatureconfigured.e)).a("Config", worldgenfeatureconfigured.f).a("Description", "error");
                        
                        throw new ReportedException(crashreport);
                    }
                }
            }
        }
    }
    
}
