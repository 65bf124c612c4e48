/*
 * Adapts the server's own noise-based terrain generator to the plugin's biome interface for one
 * biome. computeHeight has the internal ChunkProviderGenerate build a whole chunk into a
 * ChunkColumn, which records the highest block set in each column and is cached under its chunk
 * key. generateTerrain later reads that cached column and turns positions the provider left as air
 * into air in the plugin snapshot. decorate and populate forward to the same provider, decorate
 * through the native snapshot with a single biome. generateTerrain does nothing for chunks that
 * computeHeight has not cached.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2.generator;

import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.BiomeGenerator;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_9_R2.BiomeBase;
import net.minecraft.server.v1_9_R2.Blocks;
import net.minecraft.server.v1_9_R2.Chunk;
import net.minecraft.server.v1_9_R2.ChunkProviderGenerate;
import net.minecraft.server.v1_9_R2.ChunkSnapshot;
import net.minecraft.server.v1_9_R2.IBlockData;
import net.minecraft.server.v1_9_R2.MinecraftKey;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;

public class EpicChunkGenerator extends BiomeGenerator
{
	/**
	 * Maps "chunkX,chunkZ" to the column built for that chunk. Entries are added by the
	 * ChunkColumn constructor, and the whole map is dropped once it holds more than 50, so it
	 * never holds more than 51.
	 */
	public HashMap<String, ChunkColumn> heightCache = new HashMap();
	private ChunkProviderGenerate chunkProvider;
	private static final String messagePrefix = "";
	private BiomeBase biomeBase;
	private EpicBiome epicBiome;
	/**
	 * One biome for each column of a 16x16 chunk, all set to biomeBase in the constructor and
	 * passed unchanged to the provider in decorate.
	 */
	private BiomeBase[] biomeArray = new BiomeBase[256];

	public EpicChunkGenerator(EpicBiome epicBiome, String biomeString)
	{

		this.epicBiome = epicBiome;

		try
		{
			// Looks the biome up by its lowercase name in the server registry; if none is found it
			// is reported, and the array is still filled, with null.
			biomeBase = (BiomeBase) BiomeBase.REGISTRY_ID.get(new MinecraftKey(biomeString.toLowerCase()));

			if (biomeBase == null)
				new CrashReporter(messagePrefix + biomeString + "", new Exception(messagePrefix + biomeString

						+ ""), ReportType.BUG);

			Arrays.fill(biomeArray, biomeBase);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The named world must already be loaded, because its handle supplies the seed for the
		// provider.
		WorldServer world = ((CraftWorld) Bukkit.getWorld(epicBiome.ewgWorld.getWorldName())).getHandle();
		chunkProvider = new ChunkProviderGenerate(world, world.getSeed(), false, "");
	}

	@Override
	public float computeHeight(PerlinNoise octaves, VoronoiNoise voronoi, int x, int z, float biomeWeight, float height,
			float y)
	{

		// Arithmetic shifts round toward negative infinity, so x = -3 gives chunk -1 and a local
		// offset of -3 - (-16) = 13.
		int chunkX = x >> 4;
		int chunkZ = z >> 4;
		String chunkXZ = chunkX + "," + chunkZ;

		ChunkColumn chunkColumn;
		if (heightCache.containsKey(chunkXZ))
			chunkColumn = heightCache.get(chunkXZ);
		else
		{
			chunkColumn = (ChunkColumn) new ChunkColumn(chunkXZ);
			// The column fills through ChunkColumn.a, which raises heights as blocks are set; the
			// constructor has already put it in the cache.
			chunkProvider.a(chunkX, chunkZ, chunkColumn);
		}

		// The index is localX + localZ * 16, the same layout ChunkColumn.a writes.
		return (float) (chunkColumn.heights[((x - (chunkX << 4)) + ((z - (chunkZ << 4)) << 4))]);
	}

	@Override
	public void generateTerrain(EpicChunkSnapshot csnl, VoronoiNoise voronoi, PerlinNoise octaves, int globalX,
			int globalZ, int x, int z, int height)
	{

		String chunkXZ = (globalX >> 4) + "," + (globalZ >> 4);

		if (heightCache.containsKey(chunkXZ))
		{
			ChunkColumn chunkColumn = heightCache.get(chunkXZ);
			// Here x and z are already local to the chunk, and y stops below the smaller of the
			// requested height and the highest block the provider set.
			int heightAt = Math.min(height, chunkColumn.heights[((z << 4) + x)]);

			for (int y = 0; y < heightAt; ++y)
			{

				if (chunkColumn.a(x, y, z).getBlock() == Blocks.AIR)
				{
					csnl.setMaterial(x, y, z, Material.AIR);
				}

			}
		}

	}

	public void initChunk(Chunk chunk, int globalX, int globalZ)
	{
	}

	@Override
	public void decorate(int globalX, int globalZ, EpicChunkSnapshot csnl)
	{

		// This only works when the snapshot is a NativeEpicChunkSnapshot; any other type fails the
		// cast.
		ChunkSnapshot chunkSnapshot = ((NativeEpicChunkSnapshot) csnl).getChunkSnapshot();
		chunkProvider.a(globalX, globalZ, chunkSnapshot, biomeArray);

	}

	@Override
	public void populate(World world, int x, int z)
	{

		chunkProvider.recreateStructures(x, z);

	}

	/**
	 * Records each block the provider sets while also storing it as a normal snapshot, so heights
	 * and air positions can be read back later.
	 */
	public class ChunkColumn extends ChunkSnapshot
	{

		public int[] heights = new int[256];
		public List<int[]> airBlocks = new ArrayList<int[]>();

		public ChunkColumn(String chunkXZ)
		{

			// Clearing before the put keeps the newest column in the cache even when the limit is
			// reached.
			if (heightCache.size() > 50)
				heightCache.clear();

			heightCache.put(chunkXZ, this);
		}

		@Override
		public void a(int x, int y, int z, IBlockData paramIBlockData)
		{
			// heights keeps the largest y set in each column, or 0 if none has been set.
			if (y > heights[((z << 4) + x)])
				heights[((z << 4) + x)] = y;

			if (paramIBlockData.getBlock() == Blocks.AIR)
				airBlocks.add(new int[]
				{ x, y, z });

			super.a(x, y, z, paramIBlockData);

		}

	}

}
