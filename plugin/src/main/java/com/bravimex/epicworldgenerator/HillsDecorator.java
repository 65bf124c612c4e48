/*
 * Computes a hills height for each column from layered noise. A surface two blocks below the
 * biome's base height is shifted by six Perlin samples at several scales. Two cell-edge ridge
 * layers, sampled at warped coordinates with the second using swapped axes, are each doubled and
 * added on top.
 */
package com.bravimex.epicworldgenerator;

public final class HillsDecorator extends TerrainFeature
{
	private final Biome2 config;

	public HillsDecorator(final Biome2 config,
			    final BiomeContext regions) {
		super(config, regions);
		this.config = config;
	}

	@Override
	public float computeHeight(final int x, final int y, final float surfaceRaw, final float bedrockRaw, final float terrace, final GenerationContext2 cellNoise, final PerlinNoise noise, final com.bravimex.epicworldgenerator.nativeAPI.NativeChunk chunk) {
		float hillSurface = this.config.getBiomeSettings().getBaseHeight() - 2.0f;
		hillSurface -= noise.noise(x / 24.0f, y / 24.0f) * 1.0f;
		hillSurface -= noise.noise(x / 18.0f, y / 18.0f) * 1.0f;
		hillSurface -= noise.noise(x / 24.0f, y / 24.0f) * 1.0f;
		hillSurface -= noise.noise(x / 30.0f, y / 18.0f) * 2.0f;
		hillSurface -= noise.noise(x / 4.0f, y / 4.0f) * 1.0f;
		hillSurface += noise.noise(x / 8.0f, y / 8.0f) * 1.0f;
		// Warps the sample point by 15 times a 1/44-scale sample plus 4 times a 1/12-scale sample,
		// so ridge lines wander instead of following the cell grid.
		final float xNoise = x + noise.noise(x / 44.0f, y / 44.0f) * 15.0f + noise.noise(x / 12.0f, y / 12.0f) * 4.0f;
		final float yNoise = y + noise.noise(y / 44.0f, x / 44.0f) * 15.0f + noise.noise(x / 12.0f, y / 12.0f) * 4.0f;
		// Warped coordinates are divided by this before edge sampling, so raising it spreads the
		// ridge cells farther apart.
		final float scale = 80.0f;
		final float mountains = cellNoise.edgeFactor(xNoise / scale, yNoise / scale, 0.2, 1.0f) * 2.0f;
		// second ridge layer with the axes swapped
		final float crossX = y + noise.noise(x / 44.0f, y / 44.0f) * 15.0f + noise.noise(x / 12.0f, y / 12.0f) * 4.0f;
		final float crossY = x + noise.noise(y / 44.0f, x / 44.0f) * 15.0f + noise.noise(x / 12.0f, y / 12.0f) * 4.0f;
		// Uses 0.2 in the first ridge layer and 0.4 here, so the two crossing layers differ in
		// that edge argument as well as in axis order.
		final float crossMountains = cellNoise.edgeFactor(crossX / scale, crossY / scale, 0.4, 1.0f) * 2.0f;
		return hillSurface + mountains + crossMountains;
	}
}
