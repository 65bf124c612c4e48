/*
 * Computes a terrain surface height for one column by stacking Perlin-noise and cell-value layers
 * on an offset taken from the world settings. A broad low-frequency base, a squared cell-value
 * height capped at 155 and detail layers whose strength grows with that height are summed. The
 * result is shifted by the configured base height minus 10.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;



public final class HeightMapGenerator extends TerrainFeature {

	public HeightMapGenerator(Biome2 deepen, BiomeContext fractal) {
		super(deepen, fractal);
	}

	@Override
	public float computeHeight(int x, int z, float mainNoise, float secondaryNoise, float erosionNoise, GenerationContext2 primer,
			PerlinNoise noise, final NativeChunk chunk) {
		// base scales with the Y-noise modifier; it decides the multiplier on the next line and is
		// added, doubled, to the final result.
		float base = (float) ((12 + noise.noise(x / 300f, z / 300f) * 6) * getSettings().getYNoiseModifier());
		
		// When base times the modifier exceeds 0.6, the cell value is used unscaled; otherwise it
		// is multiplied by the modifier once more.
		float height = (float) (primer.cellValue(x / 200.0, z / 200.0, 1)
				* (base * getSettings().getYNoiseModifier() > 0.6 ? 1 : getSettings().getYNoiseModifier()));
		// Squaring and multiplying by 1.5 turns 10 into 150, so the 155 cap is reached from a
		// value of about 10.2.
		height = height * (height * 1.5f);
		height = height > 155 ? 155 : height;
		
		if(height > 2) {
			// Detail strength grows by half a block per block above 2 and stops at 8: height 10
			// gives 4, height 20 or more gives 8.
			float h = (height - 2) / 2 > 8 ? 8 : (height - 2) / 2;
			height += noise.noise(x / 30f, z / 30f) * h;
			height += noise.noise(x / 50f, z / 50f) * h  * 0.5f;
			if(height > 35) {
				// Above 35 another cell-value layer adds up to 30 blocks: height 50 gives (50 -
				// 35) / 1.5 = 10.
				h = (height - 35) / 1.5f > 30 ? 30 : (height - 35) / 1.5f;
				height += primer.cellValue(x / 25.0, z / 25.0, 1) * h;
			}
		}
		
		height += noise.noise(x / 18f, z / 18f) * 3;
		
		height += noise.noise(x / 8f, z / 8f) * 2;
		
		return (getSettings().getBaseHeight() - 10) + height + base * 2;
	}

	/**
	 * Shifts each coordinate by up to 220 blocks of 1D noise from the other axis before scaling by
	 * 600, which warps the edge-factor lookup.
	 */
	private float sampleContinentNoise(final GenerationContext2 primer, final PerlinNoise noise, final int x, final int z) {
		final double xPos = (x + noise.noise(z / 55.0F) * 220) / 600.0;
		final double zPos = (z + noise.noise(x / 60.0F) * 220) / 600.0;
		return primer.edgeFactor(xPos, zPos, 2.0 / 3, 1.0F);
	}

}
