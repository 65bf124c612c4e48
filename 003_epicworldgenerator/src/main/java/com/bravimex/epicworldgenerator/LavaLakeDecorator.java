/*
 * Turns columns in LavaBiome grid cells into lava lakes. For each of the chunk's 256 columns,
 * applyLava finds the centre of its 240-block cell and reads the biome there from the shared chunk
 * provider. In lava cells it scales the height's distance from 120 by the smallest of four (1 -
 * lakeFalloff) values. Lake cores become lava up to y 113, and the heights array keeps the larger
 * of the old and new heights.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;

import org.bukkit.Material;
import org.bukkit.util.Vector;

public final class LavaLakeDecorator extends ChunkPopulator {

    /**
     * Built once in the constructor from the Bukkit world's seed, with a zero short argument.
     */
    private final transient GenerationContext2 noise;

    public LavaLakeDecorator(WorldContext context) {
        super(context);
        noise = new GenerationContext2(context, context.getBukkitWorld().getSeed(), (short) 0);
    }

    @Override
    public void applyLava(ChunkBuffer buffer, float[] heights, int Xc, int Zc) {
        PerlinNoise map = GeneratorRegistry.getChunkProvider().noise;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                float value = heights[x + z * 16];

                double mapSize = 240;
                int xTrue = (Xc << 4) + x;
                int zTrue = (Zc << 4) + z;
                // The cell centre is the start of the 240-block cell plus 120. For example, xTrue
                // 479 has floorMod 239, so its centre is 240+120 = 360.
                double[] cellCoords = new double[] {
                        xTrue - Math.floorMod(xTrue, (int) mapSize) + mapSize / 2,
                        zTrue - Math.floorMod(zTrue, (int) mapSize) + mapSize / 2
                };

                Object biome =
                        GeneratorRegistry.getChunkProvider().getTerrain().getBiomeAt((int) cellCoords[0], (int) cellCoords[1]);

                if (!(biome instanceof LavaBiome)) {
                    continue;
                }
                double multi1 = 1 - lakeFalloff(map, xTrue, zTrue, cellCoords[0], cellCoords[1], 15, 15);
                double multi2 = 1 - lakeFalloff(map, xTrue, zTrue, cellCoords[0], cellCoords[1], 14, 30);
                double multi3 = 1 - lakeFalloff(map, xTrue, zTrue, cellCoords[0], cellCoords[1], 14, 50);
                double multi4 = 1 - lakeFalloff(map, xTrue, zTrue, cellCoords[0], cellCoords[1], 14, 60);
                float newVal = (float) ((value - 120) * Math.min(Math.min(Math.min(multi1, multi2), multi3), multi4) + 120);
                // newVal is exactly 120 when some ring returns 1 (the column lies within its
                // radius) or when the height already was 120. Such columns become lava.
                if (newVal == 120) {
                    newVal = 100;
                    buffer.fillColumn(x, z, (int) newVal);
                    for (int y = 0; y < 114; y++) {
                        buffer.setBlockType(x, y, z, Material.LAVA);
                    }
                } else {
                    // Columns outside the core are filled to the blended height, but never below
                    // 30.
                    buffer.fillColumn(x, z, (int) Math.max(newVal, 30));
                }
                heights[x + z * 16] = Math.max(newVal, heights[x + z * 16]);
            }
        }
    }

    private double lakeFalloff(PerlinNoise map, int x, int z, double centerX, double centerZ, double radius, double falloffRange) {
        x = (int) (x + (((map.sample(x / 50f)) * 10f) + (map.sample((z / 7f))) * 3));
        z = (int) (z + (((map.sample(z / 50f)) * 10f) + (map.sample((x / 7f))) * 3));
        Vector point;
        double range;
        if (x < centerX + radius + falloffRange && x > centerX - radius - falloffRange && z < centerZ + radius + falloffRange && z > centerZ - radius - falloffRange) {
            point = new Vector(Math.abs(x - centerX), 0, Math.abs(z - centerZ));
            range = Math.max(0, Math.min(point.length(), radius + falloffRange));
        } else {
            return 0;
        }
        // In the shore band the weight falls off quadratically. With radius 15, range 15 and
        // distance 21, t = 0.4 and the weight is 0.36. Corners of the square test that lie past
        // radius+range clamp t to 1, giving weight 0.
        if (range > radius) {
            range = Math.max(Math.min((point.length() - radius) / falloffRange, 1), 0);
            return (1 - range) * (1 - range);
        }
        return 1;
    }
}
