package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.generator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.BiomeSource;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.World;
import net.minecraft.server.v1_8_R3.WorldChunkManager;

import org.bukkit.Location;

public class EpicChunkManager extends WorldChunkManager implements BiomeSource {
	private EpicWorld epicWorld;
	private World w;

	public EpicChunkManager(EpicWorld world, World worldserver) {
		super(worldserver);
		this.epicWorld = world;
		w = worldserver;
	}

	@Override
	public int[] getBiomeIds(int a, int b, int c, int d) {
		return new int[0];
	}

	@Override
	public float getTemperature(int x, int z) {
		return 1F;
	}

	@Override
	public boolean isWithinRange(float a, float b, float c) {
		return false;
	}

	@Override
	public EpicBiome getBiomeAt(int x, int z) {
		EpicBiome biome = epicWorld.biomeManager.getBiome(getBiome(new BlockPosition(x, 0, z)).id);

		if (biome == null)
			return (EpicBiome) epicWorld.biomeManager.getBiomesByType(EpicBiomes.EpicBiomeType.GRASSLAND).get(0);
		else
			return biome;

	}

	@Override
	public EpicBiome getBiomeWithNoise(int x, int z, float t) {
		return getBiomeAt(x, z);
	}

	@Override
	public boolean trySetBiome(int arg0, int arg1, EpicBiome epicBiome) {
		return false;
	}

	@Override
	public Location findLocation(org.bukkit.World world, String biome, int maxChunksToTest, int xc, int zc) {
		int rx, rz;
		double step = 6.4;
		double rotateRadius = 0;
		double rotateAdd = 0.1;
		EpicBiome currentBiome;
		for (; Math.cos(rotateRadius) * rotateRadius * Math.PI * 2 < maxChunksToTest; rotateRadius += rotateAdd) {
			// the spiral distance is also used as the rotation angle
			double rotateAngle = Math.cos(rotateRadius) * rotateRadius * Math.PI * 2;

			double addX = step * rotateAngle * Math.sin(rotateAngle);
			double addZ = step * rotateAngle * Math.cos(rotateAngle);

			rx = (int) addX;
			rz = (int) addZ;

			currentBiome = this.getBiomeWithNoise(rx + xc, rz + zc, 0);

			if (currentBiome.getName().replace(" ", "").equalsIgnoreCase(biome)) {
				return new Location(world, rx + xc, 150, rz + zc);
			}
		}
		return null;
	}

	@Override
	public float getHumidity(int arg0, int arg1) {
		return 80;
	}

	@Override
	public float getBiomeWeight(EpicBiome arg0, int arg1, int arg2, float arg3, float arg4) {
		return arg4;
	}

	@Override
	public float getElevation(int arg0, int arg1) {
		return 1F;
	}

	@Override
	public float[] getWetness(float[] arg0, int arg1, int arg2, int arg3, int arg4) {
		return new float[0];
	}

}
