/*
 * Builds configured world-generation features from ConfigUpdate entries, groups them by decoration
 * stage, and runs them when a stage is applied. addOreFeature picks the feature type and its
 * placement settings from the update's OreKind and always files the result under UNDERGROUND_ORES.
 * applyDecorations walks the list for one stage in insertion order. Before each feature it passes
 * the world seed, the feature's list index and the stage ordinal to the random. An exception from
 * one feature is reported, and the remaining features still run.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.ConfigUpdate;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.utils.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.ChunkGenerator;
import net.minecraft.server.v1_16_R1.GeneratorAccessSeed;
import net.minecraft.server.v1_16_R1.IBlockData;
import net.minecraft.server.v1_16_R1.SeededRandom;
import net.minecraft.server.v1_16_R1.StructureManager;
import net.minecraft.server.v1_16_R1.WorldGenDecorator;
import net.minecraft.server.v1_16_R1.WorldGenDecoratorFrequencyConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenDecoratorHeightAverageConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenFeatureChanceDecoratorCountConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenFeatureCircleConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenFeatureConfigured;
import net.minecraft.server.v1_16_R1.WorldGenFeatureDecoratorConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenFeatureOreConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenFeatureReplaceBlockConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenStage.Decoration;
import net.minecraft.server.v1_16_R1.WorldGenerator;

import org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData;

public final class OreDecorator {

    /**
     * Features per stage in the order they were added. That order sets the index given to each
     * feature's random setup.
     */
    private final HashMap<Decoration, ArrayList<WorldGenFeatureConfigured>> decorations;
    private final StructureManager structureManager;
    private final ChunkGenerator chunkGenerator;

    public OreDecorator(ChunkGenerator chunkGenerator, StructureManager structureManager) {
        this.decorations = new HashMap<>();
        this.chunkGenerator = chunkGenerator;
        this.structureManager = structureManager;
    }

    private void addDecoration(WorldGenFeatureConfigured configured, Decoration decoration) {
        decorations.computeIfAbsent(decoration, d -> new ArrayList<>()).add(configured);
    }

    public void applyDecorations(Decoration decoration, GeneratorAccessSeed seed, long worldSeed, SeededRandom seededRandom, BlockPosition position) {
        ArrayList<WorldGenFeatureConfigured> configuredList = decorations.get(decoration);
        // A stage with no features added does nothing.
        if (configuredList == null) return;

        int index = 0;
        for (WorldGenFeatureConfigured configured : configuredList) {
            // The index is the feature's position in the list, so adding or reordering features
            // changes the values passed for every later feature.
            seededRandom.b(worldSeed, index, decoration.ordinal());

            try {
                // The region, structure manager, chunk generator, random and chunk position are
                // handed to each configured feature.
                configured.a(seed, structureManager, chunkGenerator, seededRandom, position);
            } catch (Exception e) {
                // The report is made and the loop continues. index still increments, so later
                // features keep their positions.
                new CrashReporter("Invalid decorator configuration", e, ReportType.USER_MISTAKE);
            }

            index++;
        }
    }

    public void addOreFeature(ConfigUpdate update) {
        // The update's block is resolved to Bukkit BlockData and unwrapped to the server state
        // that every branch uses.
        IBlockData blockData = ((CraftBlockData) update.getBlock().resolveBlockData(true)).getState();

        WorldGenFeatureConfigured orePile = null;

        // Natural-stone ore uses the update's size for the vein, and its count, bottom offset, top
        // offset and maximum for placement.
        if(update.getType() == OreKind.NATURAL_STONE)
            orePile = WorldGenerator.ORE
                    .b(new WorldGenFeatureOreConfiguration(WorldGenFeatureOreConfiguration.Target.NATURAL_STONE, blockData, update.getSize())).a(
                            WorldGenDecorator.n.a(new WorldGenFeatureChanceDecoratorCountConfiguration(update.getCount(), update.getBottomOffset(), update.getTopOffset(), update.getMaximum()))
                    );
        else if (update.getType() == OreKind.EMERALD){

            // The replace block is resolved the same way. It is passed first, and the update's
            // block second.
            IBlockData revealedBlockData = ((CraftBlockData)update.getReplaceBlock().resolveBlockData(true)).getState();

            orePile = WorldGenerator.EMERALD_ORE
                    .b(new WorldGenFeatureReplaceBlockConfiguration(revealedBlockData, blockData))
                    .a(WorldGenDecorator.C.a(WorldGenFeatureDecoratorConfiguration.f));
        } else if (update.getType() == OreKind.LAPIS){

            // Lapis-style ore uses the same vein setup, placed by count, baseline and spread.
            orePile = WorldGenerator.ORE
                    .b(new WorldGenFeatureOreConfiguration(WorldGenFeatureOreConfiguration.Target.NATURAL_STONE, blockData, update.getSize()))
                    .a(WorldGenDecorator.u.a(new WorldGenDecoratorHeightAverageConfiguration(update.getCount(), update.getBaseline(), update.getSpread())));
        } else if (update.getType() == OreKind.CIRCLE){

            // Each target entry is resolved to a server state for the disk's block list.
            List<IBlockData> exceptBlocks = update.getTargets().stream().map(entry -> ((CraftBlockData)entry.resolveBlockData(true)).getState()).collect(Collectors.toList());

            // Disks use the update's radius and ySize, placed by count.
            orePile = WorldGenerator.DISK
                    .b(new WorldGenFeatureCircleConfiguration(blockData, update.getRadius(), update.getYSize(), exceptBlocks))
                    .a(WorldGenDecorator.c.a(new WorldGenDecoratorFrequencyConfiguration(update.getCount())));
        }

        // Every kind is stored under UNDERGROUND_ORES.
        addDecoration(orePile, Decoration.UNDERGROUND_ORES);
    }

}
