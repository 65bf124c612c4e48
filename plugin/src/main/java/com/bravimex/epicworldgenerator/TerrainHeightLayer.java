/*
 * Computes a column's surface height from absolute block x and z. A noise-varied width times cell
 * noise and tDetail gives a raw height, which is squared, capped, roughened with finer noise and,
 * when tall, given cell-noise peaks. The result is offset by 65 plus twice the width, scaled by
 * the settings' Y noise modifier, and any excess over a noisy limit is doubled.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

public final class TerrainHeightLayer
extends TerrainFeature {
    public TerrainHeightLayer(Biome2 biome2, BiomeContext ctx) {
        super(biome2, ctx);
    }

    @Override
    public float computeHeight(int absoluteX, int absoluteZ, float base, float tHeight, float tDetail, GenerationContext2 service, PerlinNoise gen, NativeChunk unused) {
        float width = 10.0f;
        width += gen.noise((float)absoluteX / 290.0f, (float)absoluteZ / 290.0f) * 5.0f;
        float snoise = (float)service.cellValue((double)absoluteX / 230.0, (double)absoluteZ / 230.0, 1.0);
        float startHeight = width * snoise * tDetail;
        // 1.3 × s² is never negative; e.g. a raw value of 4 becomes 4 × 1.3 × 4 = 20.8, and
        // results above 35 are capped there.
        startHeight = Math.min(35.0f, startHeight * (1.3f * startHeight));
        if (startHeight > 3.0f) {
            // Detail amplitude grows with height but stops at 8: 20.8 gives (20.8 − 2) / 2 = 9.4,
            // which is capped to 8.
            float detailHeight = (startHeight - 2.0f) / 2.0f > 8.0f ? 8.0f : (startHeight - 2.0f) / 2.0f;
            startHeight += gen.noise((float)absoluteX / 30.0f, (float)absoluteZ / 30.0f) * detailHeight;
            startHeight += gen.noise((float)absoluteX / 50.0f, (float)absoluteZ / 50.0f) * detailHeight * 0.5f;
            if (startHeight > 35.0f) {
                // 44 gives (44 − 35) / 1.5 = 6; dividing by 0.5 doubles it to 12, which scales the
                // cell value.
                float peakHeight = (startHeight - 35.0f) / 1.5f > 30.0f ? 30.0f : (startHeight - 35.0f) / 1.5f;
                startHeight = (float)((double)startHeight + service.cellValue((double)absoluteX / 25.0, (double)absoluteZ / 25.0, 1.0) * ((double)peakHeight / 0.5));
            }
        }
        startHeight += gen.noise((float)absoluteX / 20.0f, (float)absoluteZ / 19.0f) * 3.0f;
        startHeight += gen.noise((float)absoluteX / 22.0f, (float)absoluteZ / 25.0f) * 3.0f;
        startHeight += gen.noise((float)absoluteX / 28.0f, (float)absoluteZ / 16.0f) * 3.0f;
        startHeight += gen.noise((float)absoluteX / 8.0f, (float)absoluteZ / 8.0f) * 2.0f;
        float meanHeight = (float)((65.0f + startHeight + width * 2.0f) * Math.max(0.4, this.getSettings().getYNoiseModifier()));
        float limitHeight = (float)((this.getSettings().getBaseHeight() + 32 + gen.noise((float)absoluteX / 18.0f, (float)absoluteZ / 18.0f) * 7.0f) * this.getSettings().getYNoiseModifier());
        // terrain above the limit rises twice as fast
        if (meanHeight > limitHeight) {
            // E.g. mean 120 against limit 100 returns 140.
            return meanHeight + (meanHeight - limitHeight);
        }
        return meanHeight;
    }
}
