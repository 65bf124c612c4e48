package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2.generator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.BiomeSource;

import net.minecraft.server.v1_9_R2.BiomeBase;
import net.minecraft.server.v1_9_R2.BlockPosition;
import net.minecraft.server.v1_9_R2.World;
import net.minecraft.server.v1_9_R2.WorldChunkManager;

import org.bukkit.Location;

public class EpicChunkManager extends WorldChunkManager implements BiomeSource
{
	private EpicWorld epicWorld;
	private World world;

	public EpicChunkManager(EpicWorld epicWorld, World world)
	{
		super(world.worldData);
		this.epicWorld = epicWorld;
		this.world = world;
	}

	@Override
	public int[] getBiomeIds(int x, int z, int width, int length)
	{
		return new int[]
		{};
	}

	@Override
	public float getTemperature(int x, int z)
	{
		return 1f;

	}

	@Override
	public float getHumidity(int x, int z)
	{
		return 80f;

	}

	@Override
	public boolean isWithinRange(float chaos, float hurst, float heightWeigh)
	{
		return false;

	}

	@Override
	public float[] getWetness(float[] chaos, int soilWetness, int x, int z, int y)
	{
		return new float[]
		{};
	}

	@Override
	public float getElevation(int x, int z)
	{
		return 1f;
	}

	/**
	 * Gets the biome at a location, falling back to the first grassland biome.
	 * 
	 * @param x
	 *            the x location in world coordinates
	 * @param z
	 *            the z location in world coordinates
	 * @return the biome
	 */
	@Override
	public EpicBiome getBiomeAt(int x, int z)
	{
		EpicBiome biome = epicWorld.biomeManager
				.getBiome(BiomeBase.a(this.getBiome(new BlockPosition(x, 0, z))));
		if (biome == null) { return (EpicBiome) epicWorld.biomeManager.getBiomesByType(EpicBiomes.EpicBiomeType.GRASSLAND).get(0); }

		return biome;
	}

	@Override
	public float getBiomeWeight(EpicBiome result, int x, int z, float currentWeight,
			float heightWeight)
	{
		return heightWeight;
	}

	@Override
	public EpicBiome getBiomeWithNoise(int x, int z, float noise)
	{
		return getBiomeAt(x, z);
	}

	@Override
	public boolean trySetBiome(int x, int i, EpicBiome xd)
	{
		return false;
	}

	@Override
	public Location findLocation(org.bukkit.World world, String searchBiome, int maxBlocks,
			int originLocX, int originLocZ)
	{
		double range = 6.4;
		for (double i = 0.; (Math.cos(i) * i) * Math.PI * 2 < maxBlocks; i += 0.1)
		{
			double theta = (Math.cos(i) * i) * Math.PI * 2;

			double r = range * theta;

			int x = (int) (r * Math.sin(theta)), z = (int) (r * Math.cos(theta));

			EpicBiome biome = getBiomeWithNoise(x + originLocX, z + originLocZ, 0);
			if (biome.getName().replace(" ", "").equalsIgnoreCase(searchBiome))
				return new Location(world, x + originLocX, 150, z + originLocZ);

		}
		return null;
	}
}
