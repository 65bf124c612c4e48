package com.bravimex.epicworldgenerator;

public final class HillsDecorator extends BiomeDecorator
{
	private final Biome2 config;

	public HillsDecorator(final Biome2 config,
			    final RegionInfo regions) {
		super(config, regions);
		this.config = config;
	}

	@Override
	public float computeHeight(final int x, final int y, final float surfaceRaw, final float bedrockRaw, final float terrace, final GenerationContext2 cellNoise, final NoiseGenerator2 noise, final com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer chunk) {
		float hillSurface = this.config.getWorld().getSettings().getBaseHeight() - 2.0f;
		hillSurface -= noise.sample(x / 24.0f, y / 24.0f) * 1.0f;
		hillSurface -= noise.sample(x / 18.0f, y / 18.0f) * 1.0f;
		hillSurface -= noise.sample(x / 24.0f, y / 24.0f) * 1.0f;
		hillSurface -= noise.sample(x / 30.0f, y / 18.0f) * 2.0f;
		hillSurface -= noise.sample(x / 4.0f, y / 4.0f) * 1.0f;
		hillSurface += noise.sample(x / 8.0f, y / 8.0f) * 1.0f;
		final float xNoise = x + noise.sample(x / 44.0f, y / 44.0f) * 15.0f + noise.sample(x / 12.0f, y / 12.0f) * 4.0f;
		final float yNoise = y + noise.sample(y / 44.0f, x / 44.0f) * 15.0f + noise.sample(x / 12.0f, y / 12.0f) * 4.0f;
		final float scale = 80.0f;
		final float mountains = cellNoise.edgeFactor(xNoise / scale, yNoise / scale, 0.2, 1.0f) * 2.0f;
		// second ridge layer with the axes swapped
		final float crossX = y + noise.sample(x / 44.0f, y / 44.0f) * 15.0f + noise.sample(x / 12.0f, y / 12.0f) * 4.0f;
		final float crossY = x + noise.sample(y / 44.0f, x / 44.0f) * 15.0f + noise.sample(x / 12.0f, y / 12.0f) * 4.0f;
		final float crossMountains = cellNoise.edgeFactor(crossX / scale, crossY / scale, 0.4, 1.0f) * 2.0f;
		return hillSurface + mountains + crossMountains;
	}
}
