/*
 * Unit tests for terrain generation pieces: custom noise layers scaled by their biome modifier,
 * chunk snapshot coordinate mapping, null block types in native chunks, the lava marker a high
 * mountain leaves, continuity of cell noise, and removal from chance tiers. A shared helper builds
 * a minimal anonymous EpicBiome named "custom" whose generator is null.
 */
package com.bravimex.epicworldgenerator.generator;

import static org.junit.jupiter.api.Assertions.*;

import com.bravimex.epicworldgenerator.BlockChoice;
import com.bravimex.epicworldgenerator.ChanceTierList;
import com.bravimex.epicworldgenerator.GenerationContext2;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.ScaleSettings;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import java.util.Random;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class GenerationRulesTest {
    private static EpicBiome biome() {
        return new EpicBiome(null) {
            public String getName() { return "custom"; }
            public EpicBiomeSettings createSettings() { return new EpicBiomeSettings(); }
            public TerrainGenerator createGenerator(EpicBiomeSettings settings) { return null; }
        };
    }

    @Test
    void customTerrainLayerIsScaledByItsBiomeModifier() {
        EpicBiome biome = biome();
        ScaleSettings layer = new ScaleSettings();
        layer.multiplier.baseMultiplier = 100f;
        layer.multiplier.biomeModifier = 1f; // the river modifier stays 0, so the river does not scale this layer
        biome.getSettings().customTerrain.noiseLayers.add(layer);
        PerlinNoise noise = new PerlinNoise(7L);
        // The expected value samples the noise one block past the given x and z, at 101/3000 and
        // 201/3000, and multiplies it by baseMultiplier 100 and by 0.5, the fifth argument passed
        // to computeHeight.
        float expected = noise.noise(101f / 3000f, 201f / 3000f) * 100f * 0.5f;
        // A zero sample would let the assertion pass however the layer was scaled.
        assertNotEquals(0f, expected);
        CustomTerrainGenerator generator = new CustomTerrainGenerator(biome, new EpicBaseTerrainSettings());
        assertEquals(expected + biome.getSettings().baseHeight, generator.computeHeight(100, 200, 0f, 3f, 0.5f, null, noise, null), 1e-4f);
    }

    @Test
    void snapshotTakesWorldCoordinatesWithTheChunkPosition() {
        EpicChunkSnapshot snapshot = new EpicChunkSnapshot() {};
        // World x 35 in chunk 2 is local 35 - 32 = 3, and world z -13 in chunk -1 is local -13 +
        // 16 = 3.
        snapshot.setBlock(35, 70, -13, 2, -1, Material.STONE, 0); // chunk 2, -1: local x 3, z 3
        assertEquals(Material.STONE, snapshot.getMaterial(3, 70, 3));
        assertEquals(Material.STONE.getId(), snapshot.getBlockId(35, 70, -13, 2, -1));
    }

    @Test
    void chunkIgnoresANullBlockType() {
        NativeChunk chunk = new NativeChunk() {};
        chunk.setBlock(4, 10, 4, Material.STONE, null);
        // A null material leaves the block unset, so it still reads as air.
        chunk.setBlock(4, 5, 4, null, null);
        assertEquals(Material.STONE, chunk.getMaterial(4, 10, 4));
        assertEquals(Material.AIR, chunk.getMaterial(4, 5, 4));
    }

    @Test
    void mountainAboveTheSnowLevelMarksItsOwnColumnAtNegativeCoordinates() {
        EpicBiome biome = biome();
        biome.getSettings().baseHeight = 400; // far above the snow level of about 140
        EpicChunkSnapshot snapshot = new EpicChunkSnapshot() {};
        new MountainTerrain(biome, new EpicBaseTerrainSettings()).computeHeight(-5, -20, 0f, 1f, 0f, new VoronoiNoise(null, 7L, (short) 0), new PerlinNoise(7L), snapshot);
        // Column -5, -20 maps to local x -5 & 15 = 11 and local z -20 & 15 = 12.
        assertEquals(Material.LAVA, snapshot.getMaterial(11, 140, 12));
    }

    @Test
    void cellNoiseIsTheSameOnBothSidesOfALatticeLine() {
        GenerationContext2 cells = new GenerationContext2(null, 42L, (short) 0);
        Random random = new Random(1L);
        for (int i = 0; i < 50; i++) {
            int x = 1 + random.nextInt(50);
            double y = random.nextDouble() * 50, z = random.nextDouble() * 50;
            // Each x is an integer, so the two samples lie 1e-7 on either side of a lattice line
            // and must agree.
            assertEquals(cells.nearestDistance3(x - 1e-7, y, z, 1), cells.nearestDistance3(x + 1e-7, y, z, 1), "at x " + x);
        }
    }

    @Test
    void cellDistancesAreNeverNegativeAndTheEdgeDistanceIsContinuous() {
        GenerationContext2 sum = new GenerationContext2(null, 42L, (short) 1);
        sum.setInverted(true);
        GenerationContext2 cells = new GenerationContext2(null, 42L, (short) 0);
        double previous = cells.edgeDistance(0, 3.3, 1);
        for (double x = 0.01; x < 20; x += 0.01) {
            assertTrue(sum.nearestDistance3(x, 3.3, 7.1, 1) >= 0, "at x " + x);
            double edge = cells.edgeDistance(x, 3.3, 1);
            // Between steps 0.01 apart the edge distance may change by at most 0.05.
            assertEquals(previous, edge, 0.05, "at x " + x);
            previous = edge;
        }
    }

    @Test
    void blockLeavesTheTierItWasAddedTo() {
        ChanceTierList tiers = new ChanceTierList();
        BlockChoice grass = new BlockChoice(Material.TALL_GRASS);
        tiers.addChance(grass, 0.5);
        tiers.removeEntry(grass);
        // After removal no tier may still hold the choice, whichever tier it was added to.
        tiers.forEach(tier -> assertFalse(tier.containsKey(grass)));
    }
}
