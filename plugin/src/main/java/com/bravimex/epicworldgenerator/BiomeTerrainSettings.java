/*
 * Computes the surface height of one terrain column from several Perlin octaves and edge-factor
 * noise, then reshapes it in a fixed order: erosion chasms and cliffs, valleys, low-ground cuts,
 * terraces, high-ground cuts, and finally an optional blend with another generator. When a chunk
 * buffer is passed and the column counts as full land, sampleHeight also writes water or lava into
 * that buffer. getLandFactor and getNoiseFactor read the field primer at a coarse 1/1200 scale,
 * while sampleHeight uses the primer it is handed.
 */
package com.bravimex.epicworldgenerator;

import lombok.Data;
import org.bukkit.Material;

@Data
public class BiomeTerrainSettings extends TerrainGeneratorBase {

    private final float baseScale;
    private final float heightScale;
    private final float amplitude;
    private final float period;
    private final float baseHeight;
    public boolean erosionEnabled = true;
    public boolean shallow = true;
    /**
     * Built in the constructor with a fixed seed and set inverted; only getLandFactor and
     * getNoiseFactor read it, because sampleHeight's parameter of the same name shadows it.
     */
    public ChunkPrimer noise;
    /**
     * Fixed seed, so the land-factor jitter is the same for every instance; only getLandFactor
     * uses it.
     */
    private final PerlinNoise detailNoise = new PerlinNoise(32923923923932L);
    public boolean blendEnabled;
    /**
     * Read only when blendEnabled is true, and must then be non-null; its height plus about 5 sets
     * a floor under this generator's result.
     */
    public TerrainGeneratorBase blendBiome;
    private final WorldContext settings;

    public BiomeTerrainSettings(WorldConfig worldSettings, WorldGenContext ctx, float scale, float noiseHeight, float noiseAmp) {

        // Defaults the valley period to 260 and the base height to the world's configured base
        // height.
        this(worldSettings, ctx, scale, noiseHeight, noiseAmp, 260, worldSettings.getHeightSettings().getBaseHeight());
    }

    public BiomeTerrainSettings(WorldConfig worldSettings, WorldGenContext ctx, float scale, float noiseHeight, float amplitude, float period, float h) {
        super(worldSettings,ctx);
        this.noise = new ChunkPrimer(worldSettings.getContext(),32923923923932L, (short) 0);
        this.baseScale = scale;
        this.baseHeight = h;
        // Scales the caller's noise height by the world's height scale, e.g. 2 with a world scale
        // of 1.5 gives 3.
        this.heightScale = (float) (noiseHeight * worldSettings.getHeightSettings().getHeightScale());
        this.amplitude = amplitude;
        this.period = period;
        this.settings = worldSettings.getContext();
        this.noise.setInverted(true);
    }

    @Override
    public float sampleHeight(int x, int z, float o, float normalLand, float y_ratio, ChunkPrimer noise, PerlinNoise generator, com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer worldBuffer) {

        // FIND THE LOCATION ON THE CHUNK
        int chunkX = x - ((x >> 4) << 4);
        // Chunk-local coordinates: subtracting the chunk origin leaves the low four bits, also for
        // negatives, e.g. x = -1 gives -1 - (-16) = 15.
        int chunkZ = z - ((z >> 4) << 4);
        // Chasm depth: the negated edge factor scaled by 5 when shallow or 10 otherwise, capped at
        // 12 and faded in near the land edge by min(1, normalLand * 1.4); 0 when erosion is off.
        float chasmFactor = !erosionEnabled ? 0 : (float) (Math.min(12, -( noise.edgeFactor(x / 300.0,z / 300.0,(shallow ? 2.0 : 4.0) / 130.0,1.0f) * (shallow ? 5 : 10)) ) * Math.min(1, normalLand * 1.4));
        // Cliff depth uses a fixed frequency and a scale of 15, capped at 4, so on its own it can
        // never push factor below 1/3.
        float cliffFactor = !erosionEnabled ? 0 : Math.min(4, -( noise.edgeFactor(x / 300.0,z / 300.0,0.11538461538461539,1.0f) * 15 )) * Math.min(1, normalLand * 2);
        // Erosion damping for ridges, cell detail and extremes: (6 - the deeper of the two) / 6, 0
        // past 6 and 1 with erosion off, e.g. a depth of 1.2 gives 0.8.
        float factor = !erosionEnabled ? 1 : Math.max(chasmFactor,cliffFactor) > 6 ? 0 : ((6 - Math.max(chasmFactor,cliffFactor)) ) / 6;
        // Values above 0.8 are cubed, so 0.9 becomes 0.729 while 1 stays 1.
        if (factor > 0.8) {
            factor = factor * factor * factor;
        }
        float y = (generator.sample(x / 20.0f, z / 20.0f) * 2);
        y += generator.sample(x / 7.0f, z / 7.0f) * 0.8f;
        float heightVal = generator.sample(x / this.baseScale, z / this.baseScale) * heightScale * y_ratio;
        // Multiplying by itself over 35 drops the sign, e.g. 35 stays 35 and 70 becomes 140.
        heightVal *= heightVal / 35;
        // Heights over 70 rise at 1/5.5 the rate, so 140 becomes about 82.7.
        if (heightVal > 70) {
            heightVal = 70 + ((heightVal - 70) / 5.5f);
        }
        // The cell-noise amplitude below is 5 plus 70 percent of heightVal, the extra capped at
        // 20, so at most 25.
        float cappedHeight = heightVal * 0.70f;
        if (cappedHeight > 20) {
            cappedHeight = 20;
        }
        float val = (noise.cellValue(x / 30f, z / 30f, 1f)) * (5 + cappedHeight);
        // ADD ON EXTREMES
        float extremes = generator.sample(x / 18.0f, z / 18.0f) * 3f + generator.sample(x / 24.0f, z / 24.0f) * 3f + generator.sample(x / 30.0f, z / 18.0f) * 3f + generator.sample(x / 4.0f, z / 4.0f) * 3f + generator.sample(x / 8.0f, z / 8.0f) * 2f;
        // Ridges scale with (heightVal + 10) / 20 capped at 2.5, e.g. heightVal 10 gives 1 and
        // anything from 40 up gives 2.5.
        float ridges = (generator.sample(x / 30.0f, z / 30.0f) * 8f + generator.sample(x / 8.0f, z / 8.0f)) * ((((heightVal+10)/20) > 2.5 ? 2.5f : ((heightVal+10)/20)) );
        // Ridges and cell detail are both multiplied by factor, which flattens them over chasms
        // and cliffs.
        y += heightVal + ridges * factor + val * factor;
        float valley = generator.sample(x / this.period, z / this.period) * amplitude;
        // A sample of 10 or -10 both give 4 here, which is then subtracted from y.
        valley *= valley / 25;
        if (valley < -8) {
            valley = -8;
        }
        y -= valley;
        // Extremes apply only when shallow is false; cliffFactor is subtracted directly here as
        // well as acting through factor.
        y = baseHeight + y - cliffFactor + (shallow ? 0 : extremes * 0.4f * factor);
        // Edge noise weighted by the land share; the high-ground cuts below use its square as the
        // cut depth.
        float environment = -noise.edgeFactor(x / 300.0,z / 300.0,0.34615384615384615,1.0f) * (Math.min(1, normalLand));
        // Below sea level + 25, lowers y by up to 30 times the edge value, ramping in over 5
        // blocks: 2 blocks under the threshold applies 0.4 of it.
        if (y < getSettings().getWorldConfig().getSeaLevel() + 25 && erosionEnabled) {
            y = y - (-noise.edgeFactor(x / 300.0,z / 300.0,0.34615384615384615,1.0f) * 30 * Math.min(1,((getSettings().getWorldConfig().getSeaLevel() + 25 - y) / 5)));
        }
        // TERRACES
        if (y > getSettings().getWorldConfig().getSeaLevel() + 10) {
            boolean t = false;
            for(int i2 = 7; i2 < 40; i2++) {
                float base = i2 * 6 + Math.abs( generator.sample(x / (t ? 200f : 50f)+ (10)*i2,z / (t ? 200f : 50f)+ (10)*i2) * 30 );
                float base2 = (i2+1) * 6 + Math.abs( generator.sample(x / (!t ? 200f : 50f)+ (10)*(i2+1),z / (!t ? 200f : 50f)+ (10)*(i2+1)) * 30 );
                if (y > base && y < base2) {
                    float dist = base2 - y;
                    float total = base2 - base;
                    float percent = dist / total;
                    if (percent <= 0.2) {
                        y = base + total * (1 - (percent / 0.2f));
                    } else {
                        y = base;
                    }
                }
                t = !t;
            }
        }
        if (erosionEnabled && y > getSettings().getWorldConfig().getSeaLevel()) {
            // High cliff ground: y becomes the lower of max(100, y - cut) and the cubed-edge cut,
            // minus the chasm depth, but never under scaled noise + 85. This branch returns at
            // once, so the final chasm subtraction and the blending are skipped.
            if (y > getSettings().getWorldConfig().getSeaLevel() + 47 && cliffFactor > 1) {
                float cut = environment * environment * 30;
                float edge = -noise.edgeFactor(x / 300.0,z / 300.0,0.23076923076923078,1.0f);
                y = (float) Math.max(generator.sampleScaled(x / 300.0,z / 300.0,0.34615384615384615) + 85.0,Math.min(Math.max(100,y - cut),y - edge * edge * edge * 30 * Math.min(1,normalLand)) - chasmFactor);
                // Only for a full-land column (normalLand >= 0.99) with a buffer: fills liquid
                // downward from sea + 37 while above y - chasmFactor, lava if the world uses a
                // lava ocean; nothing is written when y - chasmFactor is already at or above sea +
                // 37.
                if (worldBuffer != null && normalLand >= 0.99) {
                    for (int i = getSettings().getWorldConfig().getSeaLevel() + 37; i > y - chasmFactor; i--) {
                        worldBuffer.setBlockType(chunkX, i, chunkZ, getSettings().getWorldConfig().isLavaOcean() ? Material.LAVA : Material.WATER);
                    }
                }
                return y;
            } else {
                if (y > getSettings().getWorldConfig().getSeaLevel() + 47) {
                    // Only when environment squared is under 1: lowers y by up to 30, but never
                    // below sea + 49 plus 0.3 of extremes.
                    if (environment * environment < 1) {
                        y -= (environment * environment) * 30;
                        y = (float) Math.max(getSettings().getWorldConfig().getSeaLevel() + 49 + (extremes * 0.3),y);
                    }
                    if (worldBuffer != null && normalLand >= 0.99) {
                        for (int i = getSettings().getWorldConfig().getSeaLevel() + 37; i > y - chasmFactor; i--) {
                            worldBuffer.setBlockType(chunkX, i, chunkZ,  getSettings().getWorldConfig().isLavaOcean() ? Material.LAVA : Material.WATER);
                        }
                    }
                } else {
                    // Lower ground gets liquid only where the chasm is deeper than 2 (shallow) or
                    // 6, starting at the lower of sea + 37 and y minus that depth.
                    if (chasmFactor > (shallow ? 2 : 6) && normalLand >= 0.99) {
                        if (worldBuffer != null) {
                            for (int i = (int) Math.min(getSettings().getWorldConfig().getSeaLevel() + 37, y - (shallow ? 2 : 6)); i > y - chasmFactor; i--) {
                                worldBuffer.setBlockType(chunkX, i, chunkZ, getSettings().getWorldConfig().isLavaOcean() ? Material.LAVA : Material.WATER);
                            }
                        }
                    }
                }

            }
        }
        // Chasms cut only land above sea level; lower columns keep their height.
        y -= y > getSettings().getWorldConfig().getSeaLevel() ? chasmFactor : 0;
        if (blendEnabled) {
            // The other generator gets the same arguments, including worldBuffer, so it may write
            // liquid too; the result never falls below its height + 5 plus noise.
            float hb = (blendBiome.sampleHeight(x, z, o, normalLand, y_ratio, noise, generator,worldBuffer) + 5 + generator.sample(x / 24.0f, z / 24.0f) * 3f);
            y = Math.max(y,hb);
        }
        return y;
    }

    public float getLandFactor(int x, int z,float boundary,float height) {
        if (!(boundary < 0 && height > getSettings().getWorldConfig().getSeaLevel())) {
            return 1;
        }
        float boundaryValue = noise.edgeFactor(x / 1200.0,z / 1200.0,(1.0/26.0),1.0f);
        float factor = boundaryValue + 1f;
        // With b the coarse edge value, the result is b + 1 - b * (sea - 10 + jitter); e.g. sea
        // 62, b = -0.5 and zero jitter give 0.5 + 26 = 26.5.
        factor += (getSettings().getWorldConfig().getSeaLevel() - 10 + detailNoise.sample(x / 12.0f, z / 12.0f) * 2f + detailNoise.sample(x / 8.0f, z / 8.0f) * 1.5f) * -boundaryValue;
        return factor;
    }

    public float getNoiseFactor(int x, int z) {
        // Same coarse 1/1200 scale as getLandFactor, but with 0 as the third argument.
        return noise.edgeFactor(x / 1200.0,z / 1200.0,(0 / 60.0),1.0f);
    }

}
