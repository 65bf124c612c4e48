/*
 * Sinks lava pits into terrain column by column. The world is cut into 240-block cells; where the
 * biome at a cell's centre is a WaterBiome, each column's height is blended toward 120 by how
 * close its noise-bent position lies to that centre. Columns that land exactly on 120 become a pit
 * filled with lava, others are filled to the blended height but at least 30. The noise array is
 * raised in place where the new height is higher.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import org.bukkit.Material;
import org.bukkit.util.Vector;

public final class LavaLakeDecorator extends ChunkPopulator {

    public LavaLakeDecorator(EpicWorld world) {
        super(world);
    }

    @Override
    public void modifyHeights(NativeChunk chunk, float[] noise, int chunkX, int chunkZ) {
        PerlinNoise region = this.world.getChunkProvider().perlin;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // noise is laid out by z then x, index z*16 + x, so x=3, z=2 reads index 35.
                float height = noise[(z << 4) + x];
                // Cells are 240 wide; floorMod keeps negative coordinates in the right cell: realX
                // = -11 gives floorMod 229, cell start -240 and centre -120.
                int distanceBetween = 240;
                int realX = ((chunkX << 4) + x);
                int realZ = ((chunkZ << 4) + z);
                // centre of the grid cell that contains this column
                double[] chunks = {(realX - Math.floorMod(realX, distanceBetween)) + (distanceBetween / 2D), (realZ - Math.floorMod(realZ, distanceBetween)) + (distanceBetween / 2D)};

                // Only the biome at the cell centre is checked, so every column in a water-centred
                // cell is shaped, whatever its own biome.
                if (world.getChunkProvider().getEcm().getBiome((int) chunks[0], (int) chunks[1]) instanceof WaterBiome) {
                    // Each v is 1 - lavaFalloff for one radius/falloff pair: 0 within the radius,
                    // rising to 1 beyond radius + falloff.
                    double v = (1- lavaFalloff(region, realX, realZ, chunks[0], chunks[1], 15, 15));
                    double v2 = (1- lavaFalloff(region, realX, realZ, chunks[0], chunks[1], 14, 30));
                    double v3 = (1- lavaFalloff(region, realX, realZ, chunks[0], chunks[1], 14, 50));
                    double v4 = (1- lavaFalloff(region, realX, realZ, chunks[0], chunks[1], 14, 60));
                    // Blend with m = the smallest v: m = 0 gives exactly 120, m = 1 keeps the
                    // height; height 80 with m = 0.5 gives (80-120)*0.5+120 = 100.
                    float multiplier = (float) ((height - 120) * (Math.min(Math.min(Math.min(v, v2), v3), v4)) + 120);

                    // Exactly 120 happens when m is 0 or the height was already 120; the column is
                    // then filled to 2 and y 2 to 113 set to lava.
                    if (multiplier == 120) {
                        multiplier = 2;
                        chunk.fillColumn(x, z, (int)multiplier);
                        for (int y = 2; y < 114; y++) {
                            chunk.setBlock(x, y, z, Material.LAVA);
                        }
                    } else {
                        // Blended heights below 30 are filled to 30.
                        chunk.fillColumn(x, z, (int) Math.max(multiplier, 30));
                    }

                    // In the pit case multiplier is 2 here, so the noise usually keeps its old
                    // value.
                    noise[(z << 4) + x] = Math.max(multiplier, noise[(z << 4) + x]);
                }
            }
        }
    }

    /**
     * Returns a 0..1 weight: 0 outside the square of half-size radius + falloff, 1 within radius
     * of the centre, and (1-f)² between, where f is the fraction of falloff crossed.
     */
    private double lavaFalloff(PerlinNoise region, int x, int z, double centerX, double centerZ, double radius, double falloff) {
        // Coordinates are shifted by noise at scale 50 (×10) and scale 7 (×3); bentZ reads bentX,
        // so bentX must be computed first.
        int bentX = (int) (x + ((region.noise(x / 50F) * 10F) + (region.noise(z / 7F) * 3F)));
        int bentZ = (int) (z + ((region.noise(z / 50F) * 10F) + (region.noise(bentX / 7F) * 3F)));
        // Square test first: a point outside the box returns 0 before any length is computed.
        if (!(bentX < centerX + radius + falloff) || !(bentX > centerX - radius - falloff) || !(bentZ < centerZ + radius + falloff) || !(bentZ > centerZ - radius - falloff)) {
            return 0D;
        }

        Vector start = new Vector(Math.abs(bentX - centerX), 0, Math.abs(bentZ - centerZ));
        if (Math.max(0, Math.min(start.length(), radius + falloff)) > radius) {
            // Example: radius 14, falloff 30, distance 29 gives f = (29-14)/30 = 0.5 and a weight
            // of 0.25.
            double f = Math.max(Math.min(((start.length() - radius) / falloff), 1), 0);
            return ((1 - f) * (1 - f));
        }
        return 1D;
    }
}
