/*
 * Decorates a column by first taking the depth from a BaseDecorator. Columns below a noise-varied
 * cutoff are then marked in the chunk buffer. Where the warped edge noise exceeds 0.3 they become
 * PATH, and depth rises by 1. Otherwise they become a FARMLAND group with a level taken from cell
 * noise. pathNoise and farmlandLevel warp coordinates the same way, so paths and fields line up.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;

public final class PathFarmlandGenerator extends BiomeDecorator
{
	private final GenerationContext2 fieldNoise;

	private final GenerationContext2 farmlandNoise;

	/**
	 * 50 blocks per noise unit. It also sets the edge width 4/50 = 0.08.
	 */
	private final float warpScale = 50.0F;

	private final float falloff = 4.0F;

	private final float thresholdDepth = 10.0F;

	private final BaseDecorator baseDecorator;

	public PathFarmlandGenerator(Biome2 biome, RegionInfo terrain)
	{
		super(biome, terrain);
		this.baseDecorator = new BaseDecorator(biome, new RegionInfo(), 230F, 110F, biome.getSettings().getTerrainSettings());
		this.fieldNoise = new GenerationContext2(biome.getGenerator(), biome.getGenerator().getWorld()
				.getSeed(), (short) 0);
		this.farmlandNoise = new GenerationContext2(biome.getGenerator(), biome.getGenerator().getWorld()
				.getSeed(), (short) 0);
	}

	@Override
	public float decorate(int x, int z, float noise0, float noise1, float noise2, GenerationContext2 generationContext2, NoiseGenerator2 noiseGenerator2, ChunkBuffer buffer)
	{
		float depth = baseDecorator.decorate(x, z, noise0, noise1, noise2, generationContext2, noiseGenerator2, buffer);
		// Noise scaled by thresholdDepth; noise 0.4 gives 4, so the cutoff is 64.
		float thresholdValue = Math.abs(noiseGenerator2.noise(((float) x) / 60, ((float) z) / 60) * thresholdDepth);

		// Columns at or above the cutoff return the base depth unchanged.
		if (depth < 60 + thresholdValue)
		{
			float pathVal = pathNoise(x, z, noiseGenerator2);

			if (Math.abs(pathVal) > 0.3F)
			{
				depth += 1f;

				// Same as x & 15, also for negatives: x = -3 gives -3 - (-16) = 13.
				int cx = x - ((x >> 4) << 4);
				int cz = z - ((z >> 4) << 4);

				// A null buffer skips the write, but depth is still raised.
				if(buffer != null)
					buffer.putBlockCollectionType(cx, cz, BlockCollectionEntry.PATH);
			}
			else
			{
				// Farmland
				int cx = x - ((x >> 4) << 4);
				int cz = z - ((z >> 4) << 4);

				if(buffer != null)
					buffer.putBlockCollectionGroup(cx, cz, BlockCollectionEntry.FARMLAND, farmlandLevel(x, z,
						noiseGenerator2));
			}
		}
		return depth;
	}

	private float pathNoise(int x, int z, NoiseGenerator2 noiseGenerator2)
	{
		// A large ±20 warp plus a fine ±3 wobble, with x shifted by 3003. This must stay identical
		// to farmlandLevel.
		float warpX = x + noiseGenerator2.noise(x / warpScale) * 20.0F + noiseGenerator2.noise(z / 7F) * 3F - 3003;
		float warpZ = z + noiseGenerator2.noise(z / warpScale) * 20.0F + noiseGenerator2.noise(x / 7F) * 3F;
		
		double fx = warpX / warpScale;
		double fz = warpZ / warpScale;
		
		float edgeFac = farmlandNoise.edgeFactor(fx, fz, (4F / warpScale), 1.0F);

		// Weg-Stärke
		return edgeFac;
	}

	private int farmlandLevel(int x, int z, NoiseGenerator2 noiseGenerator2)
	{
		float warpX = x + noiseGenerator2.noise(x / warpScale) * 20.0F + noiseGenerator2.noise(z / 7F) * 3F - 3003;
		float warpZ = z + noiseGenerator2.noise(z / warpScale) * 20.0F + noiseGenerator2.noise(x / 7F) * 3F;

		double fx = warpX / warpScale;
		double fz = warpZ / warpScale;

		float level = Math.abs(farmlandNoise.cellValue(fx, fz, 1.0));

		// Truncates toward zero; a level of 0.47 gives 4.
		return (int) (level * 10F);
	}
}
