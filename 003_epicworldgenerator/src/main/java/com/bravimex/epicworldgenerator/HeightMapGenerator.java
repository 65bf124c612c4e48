package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;

public final class HeightMapGenerator extends TerrainGeneratorBase {

	public HeightMapGenerator(WorldConfig deepen, WorldGenContext fractal) {
		super(deepen, fractal);
	}

	@Override
	public float computeHeight(int x, int z, float mainNoise, float secondaryNoise, float erosionNoise, ChunkPrimer primer,
			PerlinNoise noise, final ChunkBuffer chunk) {
		float base = (float) ((12 + noise.sample(x / 300f, z / 300f) * 6) * settings().showSummary());
		
		float height = (float) (primer.cellValue(x / 200.0, z / 200.0, 1)
				* (base * settings().showSummary() > 0.6 ? 1 : settings().showSummary()));
		height = height * (height * 1.5f);
		height = height > 155 ? 155 : height;
		
		if(height > 2) {
			float h = (height - 2) / 2 > 8 ? 8 : (height - 2) / 2;
			height += noise.sample(x / 30f, z / 30f) * h;
			height += noise.sample(x / 50f, z / 50f) * h  * 0.5f;
			if(height > 35) {
				h = (height - 35) / 1.5f > 30 ? 30 : (height - 35) / 1.5f;
				height += primer.cellValue(x / 25.0, z / 25.0, 1) * h;
			}
		}
		
		height += noise.sample(x / 18f, z / 18f) * 3;
		
		height += noise.sample(x / 8f, z / 8f) * 2;
		
		return (settings().getConfig() - 10) + height + base * 2;
	}

	private float sampleContinentNoise(final ChunkPrimer primer, final PerlinNoise noise, final int x, final int z) {
		final double xPos = (x + noise.sample1D(z / 55.0F) * 220) / 600.0;
		final double zPos = (z + noise.sample1D(x / 60.0F) * 220) / 600.0;
		return primer.edgeFactor(xPos, zPos, 2.0 / 3, 1.0F);
	}

}
