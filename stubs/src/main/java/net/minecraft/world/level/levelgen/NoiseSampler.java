// Stand-in for the server internals' (1.17) NoiseSampler (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.WorldChunkManager;
import net.minecraft.world.level.levelgen.synth.BlendedNoise;
import net.minecraft.world.level.levelgen.synth.NoiseGenerator3Handler;
import net.minecraft.world.level.levelgen.synth.NoiseGeneratorOctaves;

public class NoiseSampler {
    private final int cellWidth, cellHeight;
    private final BlendedNoise blended;
    private final NoiseGenerator3Handler surface;
    private final NoiseGeneratorOctaves depth;

    /**
     * The caves modifier is ignored here, while the server applies it to every sampled density.
     */
    public NoiseSampler(WorldChunkManager biomes, int cellWidth, int cellHeight, int cellCountY, NoiseSettings settings, BlendedNoise blended, NoiseGenerator3Handler surface, NoiseGeneratorOctaves depth, NoiseModifier caves) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.blended = blended;
        this.surface = surface;
        this.depth = depth;
    }

    /** Fills the density of a column of cell corners: positive is solid, falling off above a noisy ground level near sea level. */
    public void a(double[] column, int cellX, int cellZ, NoiseSettings settings, int seaLevel, int firstCellY, int cellCountY) {
        final int x = cellX * cellWidth, z = cellZ * cellWidth;
        final double ground = seaLevel + 4 + depth.a(x / 200.0, 0, z / 200.0) * 24 + (surface == null ? 0 : surface.a(x / 128.0, z / 128.0) * 6);
        for (int i = 0; i < column.length; i++) {
            final int y = (firstCellY + i) * cellHeight;
            column[i] = (ground - y) * 12 + blended.a(x, y, z);
        }
    }
}
