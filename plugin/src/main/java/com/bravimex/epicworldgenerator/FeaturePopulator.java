/*
 * Places the ore veins listed by the biome at the chunk centre. Each vein is a random walk of
 * blocks that overwrites only matching materials inside the chunk.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

import java.util.Random;

/**
 * Places the ore veins listed in the settings of the chunk's centre biome: count veins per chunk
 * of size blocks, around baseline +- spread, replacing only the configured block.
 */
public final class FeaturePopulator extends ChunkPopulator {
    public FeaturePopulator(EpicWorld world) {
        super(world);
    }

    @Override
    public void populate(NativeChunk chunk, int chunkX, int chunkZ) {
        // The biome at column (8, 8) decides the ores for the whole chunk.
        Biome2 biome = chunk.getBiomeData(8, 8);
        if (biome == null || biome.getBiomeSettings() == null) {
            return;
        }
        // The seed mixes the world seed with the chunk coordinates, so a chunk always draws the
        // same sequence.
        Random random = new Random(world.getBukkitWorld().getSeed() ^ (chunkX * 341873128712L + chunkZ * 132897987541L));
        for (ConfigUpdate ore : biome.getBiomeSettings().getOreGenerators()) {
            // Entries missing any of block, count, size, baseline or spread are skipped.
            if (ore.getBlock() == null || ore.getCount() == null || ore.getSize() == null || ore.getBaseline() == null || ore.getSpread() == null) {
                continue;
            }
            for (int i = 0; i < ore.getCount(); i++) {
                double x = random.nextInt(16), z = random.nextInt(16);
                // The start height is uniform within baseline ± spread. With spread 3, nextInt(7)
                // - 3 gives -3 to 3.
                double y = ore.getBaseline() + (ore.getSpread() > 0 ? random.nextInt(2 * ore.getSpread() + 1) - ore.getSpread() : 0);
                // Each of size steps moves up to one block on each axis. Steps that leave the
                // chunk or y range 1 to 255 place nothing, but the walk continues.
                for (int n = 0; n < ore.getSize(); n++) {
                    int bx = (int) x, by = (int) y, bz = (int) z;
                    if (bx >= 0 && bx < 16 && bz >= 0 && bz < 16 && by > 0 && by < 256
                            && (ore.getReplaceBlock() == null || chunk.getMaterial(bx, by, bz) == ore.getReplaceBlock().type)) {
                        chunk.setBlock(bx, by, bz, ore.getBlock());
                    }
                    x += random.nextDouble() * 2.0D - 1.0D;
                    y += random.nextDouble() * 2.0D - 1.0D;
                    z += random.nextDouble() * 2.0D - 1.0D;
                }
            }
        }
    }
}
