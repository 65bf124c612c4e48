/*
 * Terrain feature that shapes liquid-filled terrain in two passes over each 16x16 chunk column.
 * computeHeight returns a surface height and, when a chunk is passed, writes stone, water and air
 * directly; it also records per-column carved flags and depths. generateTerrain then reads the
 * carved flag for the same column, cuts a basin sized by a line-distance score and fills it with
 * the configured liquid. Both passes warp world coordinates with the same noise formula before
 * sampling the context, so they agree on positions.
 */
package com.bravimex.epicworldgenerator;

import org.bukkit.Material;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

public final class LiquidSurfaceGenerator extends TerrainFeature {

    private final Material liquid;

    private final Material fillLiquid;

    private final ExtendedRandom random;

    /**
     * Indexed (z << 4) + x for local columns 0..15. computeHeight writes each entry and
     * generateTerrain reads it, so the height pass for a column must run before its terrain pass.
     */
    private final boolean[] carvedFlags;

    /**
     * Holds, per column, how far the raw height sits above the ocean floor; columns outside the
     * ocean branch get 0.
     */
    private final double[] depthBuffer;

    private final float[] heightBuffer;

    private final Biome2 context;

    public LiquidSurfaceGenerator(final Biome2 context, final BiomeContext base) {
        super(context, base);
        this.carvedFlags = new boolean[256];
        this.depthBuffer = new double[256];
        this.heightBuffer = new float[256];
        this.context = context;
        // Both liquid fields choose lava or water from the same world setting.
        this.liquid = (context.getWorld().getConfig().isUseLavaOceans() ? Material.LAVA : Material.WATER);
        this.fillLiquid = (context.getWorld().getConfig().isUseLavaOceans() ? Material.LAVA : Material.WATER);
        this.random = new ExtendedRandom();
    }

    @Override
    public void generateTerrain(final NativeChunk buffer, final int chunkX, final int chunkZ, final int x,
                  final int z, final int underSurface, final GenerationContext2 context,
                  final PerlinNoise noises, final float temperature) {
        // Domain warp: the world position is shifted by noise at two scales and divided by 360.
        // With zero noise, tX = 360 gives roundedX = 1.0.
        final int tX = chunkX + x, tZ = chunkZ + z;
        final double roundedX = (tX + 15.0f * noises.noise(tX / 44.0f, tZ / 44.0f)
                + 4.0f * noises.noise(tX / 12.0f, tZ / 12.0f)) / 360.0,
                roundedZ = (tZ + 15.0f * noises.noise(tZ / 44.0f, tX / 44.0f)
                        + 4.0f * noises.noise(tX / 12.0f, tZ / 12.0f)) / 360.0;
        if (this.accepts(tX, tZ, roundedX, roundedZ, context)) {
            // Only the first element of the score is used, and only a positive value cuts a basin.
            double depth = context.lineDistanceScore(roundedX, roundedZ, 0.0, 0.0f, 0.017391304347826087)[0];
            if (depth > 0.0) {
                // Columns colder than 0.8 get proportionally shallower basins; temperature 0.4
                // halves the depth, so 1.0 becomes 0.5.
                if (temperature < 0.8) {
                    depth *= temperature / 0.8;
                }
                int Yu = underSurface;
                // Each unit of depth lowers the basin floor by 10 blocks; underSurface 80 with
                // depth 0.5 gives a floor at 75.
                double surfaceY = underSurface - 10.0 * depth;
                // A column flagged by computeHeight caps the floor at 117 minus the depth drop and
                // treats 119 as the column top.
                if (this.carvedFlags[(z << 4) + x]) {
                    surfaceY = Math.min(underSurface, 117.0 - 10.0 * depth);
                    Yu = 119;
                }
                else if (Yu < this.context.getWorld().getSettings().getSeaLevel()) {
                    // Below sea level the floor is kept within 5 blocks of sea level.
                    surfaceY = Math.max(surfaceY, this.context.getWorld().getSettings().getSeaLevel() - 5);
                }
                // The loop runs from the floor up to six blocks above the top. Blocks near the top
                // that lie above sea level become air. Lower blocks below 117 get liquid only at
                // or above sea level, only when the top reaches sea level, and not in carved
                // columns whose floor is under 110.
                for (double y = surfaceY; y < Yu + 7; ++y) {
                    if (y > Yu - 3 && y - 1 > this.context.getWorld().getSettings().getSeaLevel()) {
                        buffer.setBlock(x, (int) y, z, Material.AIR);
                    }
                    else {
                        if (y < 117) {
                            final boolean hasCarving =
                                    this.carvedFlags[(z << 4) + x] && surfaceY < 110;
                            if (y >= this.context.getWorld().getSettings().getSeaLevel() && Yu >= this.context
                                    .getWorld().getSettings().getSeaLevel() && !hasCarving) {
                                buffer.setBlock(x, (int) y, z, this.liquid);
                            }
                        }
                    }
                }
                // When the basin floor is above sea level in an uncarved column, one block just
                // under it becomes stone or grass, chosen by random.nextBoolean().
                if (underSurface - 10.0 * depth - 1.0 > this.context.getWorld().getSettings().getSeaLevel()
                        && !this.carvedFlags[(z << 4) + x]) {
                    if (this.random.nextBoolean()) {
                        buffer.setBlock(x, (int) (underSurface - 10.0 * depth - 1.0), z,
                                Material.STONE);
                    }
                    else {
                        buffer.setBlock(x, (int) (underSurface - 10.0 * depth - 1.0), z,
                                Material.GRASS_BLOCK);
                    }
                }
            }
        }
    }

    /**
     * Returns true for every column, so both passes treat every column as accepted.
     */
    private boolean accepts(final int x, final int z, final double roundedX,
                            final double roundedZ, final GenerationContext2 context2) {
        return true;
    }

    @Override
    public float computeHeight(final int nativeX, final int nativeZ, final float noiseValue,
                   final float temperatureBase, final float temperature,
                   final GenerationContext2 context, final PerlinNoise noise,
                   final NativeChunk chnk) {
        final float t = 100.0f + 30.0f;
        final float modifier = 10.0f;
        final double roundedX = (nativeX + 15.0f * noise.noise(nativeX / 44.0f, nativeZ / 44.0f)
                + 4.0f * noise.noise(nativeX / 12.0f, nativeZ / 12.0f)) / 360.0,
                roundedZ = (nativeZ + 15.0f * noise.noise(nativeZ / 44.0f, nativeX / 44.0f)
                        + 4.0f * noise.noise(nativeX / 12.0f, nativeZ / 12.0f)) / 360.0;
        // Local coordinates within the chunk, also correct for negatives: nativeX = -1 gives -1 -
        // (-16) = 15.
        final int chunkX = nativeX - (nativeX >> 4 << 4), chunkZ = nativeZ - (nativeZ >> 4 << 4);

        context.nearestPoint2(roundedX, roundedZ);
        final double resolution = 440.0 / 220000.0;

        final boolean accepted = this.accepts(nativeX, nativeZ, roundedX, roundedZ, context);
        // Since t - f * -(d) equals t + f * d, sY is the lower of two edge-scaled rises above 130,
        // plus up to 10 from a third edge factor. With all edge factors 0, sY is 130.
        float sY = Math.min(t - (accepted ? context.edgeFactor(roundedX, roundedZ, 0.35, 1.0f) : -1.0f)
                * -(t - this.context.getWorld().getConfig().getSeaLevel()),
                t - (accepted ? context.edgeFactor(roundedX, roundedZ, 0.45, 1.0f) : -1.0f)
                        * -(t - this.context.getWorld().getConfig().getSeaLevel() - 30.0f))
                - context.edgeFactor(roundedX, roundedZ, 0.1, 1.0f) * -modifier;

        // Mountain noise samples the edge factor with X and Z swapped in the warp. It gives -16
        // times one factor, and the next step adds 8 times a second factor.
        final float mountains = context.edgeFactor((nativeZ + 15.0f * noise.noise(nativeX / 44.0f, nativeZ / 44.0f)
                + 4.0f * noise.noise(nativeX / 12.0f, nativeZ / 12.0f)) / 360.0,
                (nativeX + 15.0f * noise.noise(nativeZ / 44.0f, nativeX / 44.0f)
                        + 4.0f * noise.noise(nativeX / 12.0f, nativeZ / 12.0f)) / 360.0,
                0.02857142857142857, 1.0f) * -16.0f;

        final float mountains1 = mountains
                - context.edgeFactor((nativeZ + 15.0f * noise.noise(nativeX / 44.0f, nativeZ / 44.0f)
                        + 4.0f * noise.noise(nativeX / 12.0f, nativeZ / 12.0f)) / 360.0,
                        (nativeX + 15.0f * noise.noise(nativeZ / 44.0f, nativeX / 44.0f)
                                + 4.0f * noise.noise(nativeX / 12.0f, nativeZ / 12.0f)) / 360.0, 0.05,
                        1.0f) * -8.0f;

        final float mountHeightFactor = Math.abs(context.edgeFactor(roundedX, roundedZ, 0.6, 1.0f));

        // The mountain amount shrinks as the 0.6-scale edge factor grows. A factor of 0.6 gives 4
        // * (1 - 0.5) = 2 times the mountains, and negative totals are clamped to 0.
        float totalMountains = (float) (mountains1 * (4 * (1 - Math.abs(mountHeightFactor) / 1.2)));

        totalMountains = Math.max(0.0f, totalMountains);

        // Balancing

        final float dst = 0.8f;
        final float edst = 0.6f;
        final float ndst = temperatureBase;
        // Below 0.6 the factor is ((ndst - 0.2) / 0.2)^2: 0.4 gives 1 and 0.3 gives 0.25. Between
        // 0.6 and 0.8 it is ((1 - ndst) / 0.2)^2: 0.7 gives 2.25. Both branches meet at 4 when
        // ndst is 0.6, and from 0.8 up mountains are left unchanged.
        if (ndst < edst) {
            final float dstGng = 1.0f - edst + ndst - edst;
            final float dstGnd = 1.0f - dst;
            final double fa = dstGng / dstGnd;
            totalMountains *= fa * fa;
        }
        else if (ndst < dst) {
            final float dstGng = 1.0f - ndst;
            final float dstGnd = 1.0f - dst;
            final double fa = dstGng / dstGnd;
            totalMountains *= fa * fa;
        }

        boolean isWaterOcean = false;

        // Cleared on every call so a flag left from an earlier pass over this column does not
        // survive.
        this.carvedFlags[(chunkZ << 4) + chunkX] = false;
        float originalY = sY;
        // High columns are lowered by 66 minus 136 times the edge factor. With factor 0, 130 drops
        // to 64; with 0.6 it rises by 15.6. Anything still above 107 loses the mountain amount but
        // not below 107.
        if (sY >= 118.0f) {
            sY -= 66.0f - mountHeightFactor * 136.0f;
            if (sY > 107) {
                sY = Math.max(107, sY - totalMountains);
            }

            final float edg = 0.3f;

            float small = ndst;

            // The ocean branch runs only when temperatureBase exceeds 0.3. ownLeak = ndst - 0.3 is
            // measured against 0.63: progress rises as (ownLeak / 0.63)^1.5 up to ndst 0.93 and
            // falls as (2 - ownLeak / 0.63)^3 beyond it. For example, ndst 0.615 gives 0.5^1.5,
            // about 0.354.
            if (ndst > edg) {
                small = Math.max(ndst, edg);
                final double smallEdge = 1.0f - edg - 0.07f;

                final double ownLeak = small - edg;

                double fullProgress;
                if (ownLeak > smallEdge) {
                    fullProgress = 2.0 - ownLeak / smallEdge;
                }
                else {
                    fullProgress = ownLeak / smallEdge;
                }
                fullProgress = Math.max(0, fullProgress);
                double progress;
                if (ownLeak > smallEdge) {
                    progress = Math.pow(fullProgress, 3.0);
                }
                else {
                    progress = Math.pow(fullProgress, 1.5);
                }
                if (progress < 0) {
                    System.out.print(progress);
                }
                else if (progress > 1) {
                    System.out.print(progress);
                }
                final double arrayActual = Math.max(0, Math.min(1, progress));

                final double seaContribution = 0;

                final double pgress = arrayActual;

                // The sum of five absolute noise terms forms the floor roughness and is scaled
                // down as progress approaches 1.
                double displayY = seaContribution;
                displayY += 0 + Math.abs(noise.noise(nativeX / 20.0f, nativeZ / 44.0f)) * 2.0f;
                displayY += Math.abs(noise.noise(nativeX / 30.0f, nativeZ / 18.0f)) * 5.0f;
                displayY += Math.abs(noise.noise(nativeX / 8.0f, nativeZ / 8.0f) * 5.0f);
                displayY += Math.abs(noise.noise(nativeX / 16.0f, nativeZ / 16.0f) * 5.0f);
                displayY += Math.abs(noise.noise(nativeX / 30.0f, nativeZ / 30.0f) * 5.0f);

                displayY *= 1 - Math.max(0, Math.min(1, pgress));

                // The floor starts at 30 and rises toward about 118 as progress grows, and is
                // capped at 118. Progress 0 leaves only the roughness above 30.
                displayY += 30 + (118 + Math.abs(noise.noise(nativeX / 8.0f, nativeZ / 8.0f) * 2) - 30) * progress;

                displayY = Math.min(118, displayY);

                isWaterOcean = true;
                this.depthBuffer[(chunkZ << 4) + chunkX] = Math.max(0, sY - displayY);

                // A null chunk turns this into a pure height query with no block writes. Otherwise
                // stone fills from the floor down to, but not including, 30 or 80 blocks below,
                // whichever is higher.
                if (chnk != null) {
                    for (int y = (int) displayY; y > Math.max(30, displayY - 80); --y) {
                        chnk.setBlock(chunkX, y, chunkZ, Material.STONE);
                    }
                }

                // Only on the falling side of the progress curve is water placed from 116 down to
                // the floor. The column is flagged for generateTerrain when that range is
                // non-empty.
                if (ownLeak > smallEdge && chnk != null) {
                    this.carvedFlags[(chunkZ << 4) + chunkX] = (116 > displayY);
                    for (int y = 116; y > displayY; --y) {
                        chnk.setBlock(chunkX, y, chunkZ, Material.WATER);
                    }
                }

                // originalY now follows the ocean floor, not the raw height, for the air-clearing
                // check below.
                originalY = (float) (displayY - totalMountains);
            }
        }
        // The returned height never goes below 45, even though the ocean floor itself may be
        // lower.
        sY = Math.max(45, sY);

        if (!isWaterOcean) {
            this.depthBuffer[(chunkZ << 4) + chunkX] = 0;
        }

        // Where mountains apply and the height reaches 116, air is cleared from five blocks below
        // it up to 117.
        if (totalMountains != 0 && originalY >= 116 && chnk != null) {
            for (int y = (int) (originalY - 5); y <= 117; ++y) {
                chnk.setBlock(chunkX, y, chunkZ, Material.AIR);
            }
        }

        return sY;
    }

}
