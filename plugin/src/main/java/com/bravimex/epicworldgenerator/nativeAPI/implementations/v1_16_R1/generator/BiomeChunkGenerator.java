package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.LongKeyMap;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.WorldConfig;
import com.bravimex.epicworldgenerator.ChunkPrimer;
import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.NMSImplementation;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.NativeStructureManager;
import com.bravimex.epicworldgenerator.MessageTable;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionAccessor;
import com.bravimex.epicworldgenerator.StringDecoder;
import com.bravimex.epicworldgenerator.BaseSurfaceBuilder;
import com.bravimex.epicworldgenerator.structures.StructureWorld;

import java.util.Arrays;

import net.minecraft.server.v1_16_R1.BiomeBase;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R1.ChunkGeneratorAbstract;
import net.minecraft.server.v1_16_R1.ChunkProviderDebug;
import net.minecraft.server.v1_16_R1.DimensionManager;
import net.minecraft.server.v1_16_R1.GeneratorSettingBase;
import net.minecraft.server.v1_16_R1.GeneratorSettings;
import net.minecraft.server.v1_16_R1.HeightMap;
import net.minecraft.server.v1_16_R1.IBlockData;
import net.minecraft.server.v1_16_R1.Material;
import net.minecraft.server.v1_16_R1.NoiseGenerator;
import net.minecraft.server.v1_16_R1.ProtoChunk;
import net.minecraft.server.v1_16_R1.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R1.SeededRandom;
import net.minecraft.server.v1_16_R1.StructureManager;
import net.minecraft.server.v1_16_R1.WorldChunkManagerHell;
import net.minecraft.server.v1_16_R1.WorldServer;

import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.block.CraftBlock;

/**
 * Biome chunk generation backed by the native noise generator.
 */
public final class BiomeChunkGenerator extends BaseSurfaceBuilder {

	private final LongKeyMap<ProtoChunk> chunkCache = new LongKeyMap<>();

	private GeneratorSettingBase generatorSettings;

	private StructureManager structureManager;

	private ChunkGeneratorAbstract chunkGenerator = null;

	private BiomeBase biome;
	private final WorldConfig worldSource;
	private final BiomeBase[] biomes = new BiomeBase[256];

	private WorldServer worldServer = null;

	private String label;
	
	private double[] noiseBuffer;
	
	public BiomeChunkGenerator(WorldConfig configOptions, Biome biome) {
		this.worldSource = configOptions;
		try {
			this.biome = CraftBlock.biomeToBiomeBase(biome);
			if (this.biome == null) {
				new CrashReporter(StringDecoder.decodeString("") + biome + MessageTable.decodeString(""), new Exception(StringDecoder.decodeString("") + biome + MessageTable.decodeString("")), EpicWorldGenerator.UserMistake.USER_MISTAKE);
			}
			Arrays.fill(biomes, this.biome);
		} catch(Exception exception) {
			exception.printStackTrace ();;
		}

		if (EpicWorldGenerator.isLive()) {
			final WorldServer server = ((CraftWorld) this.worldSource.getWorldContext().getWorld()).getHandle();

			this.worldServer = server;

			GeneratorSettings generatorSettings = new GeneratorSettings(server.getSeed(),
					false, false, GeneratorSettings.a(DimensionManager.a(server.getSeed()), ChunkProviderDebug.d));
			this.structureManager = new NativeStructureManager(server, generatorSettings);

			WorldChunkManagerHell chunkManager = new WorldChunkManagerHell(this.biome);
			GeneratorSettingBase settings = NMSImplementation.getGeneratorSettings(server.getWorld().getEnvironment());
			this.generatorSettings = settings;
			this.chunkGenerator = new ChunkGeneratorAbstract(chunkManager, server.getWorld().getSeed(), settings);
		}
	}

	@Override
	public float getBaseHeight(PerlinNoise noise, ChunkPrimer primer, int x, int z, float octaveXZ,
							   float octaveMain, float octaveSecond) {
		try {
			final int xc = x >> 4;
			final int zc = z >> 4;
			final long chunkKey = (xc & 0xFFFFFFFFL) | ((zc & 0xFFFFFFFFL) << 32);
			ProtoChunk liveChunk;

			synchronized (this) {
				liveChunk = this.chunkCache.get(chunkKey);
			}
			if (liveChunk == null) {
				liveChunk = new ProtoChunk(new ChunkCoordIntPair(xc, zc), null);

				// Only generate noise in LIVE mode
				if (EpicWorldGenerator.isLive()) {
					this.chunkGenerator.buildNoise(this.worldServer, this.structureManager, liveChunk);
				}

				synchronized (this) {
					// Keep the cache bounded
					if (this.chunkCache.size() > 100) {
						this.chunkCache.evictOldest();
					}

					this.chunkCache.put(chunkKey, liveChunk);
				}
			}

			return (float) liveChunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE, x, z);
		} catch (Exception generationFailed) {
			new CrashReporter(StringDecoder.decodeString("") + this.worldSource.getWorldName() +
					MessageTable.decodeString("") + this.biome + StringDecoder.decodeString("") + this.worldServer, generationFailed,
					EpicWorldGenerator.UserMistake.BUG);

			return 60f;
		}
	}

	@Override
	public void fillAirUnderSurface(ChunkBuffer chunk, ChunkPrimer primer, PerlinNoise noise, int x, int z, int cx,
									int cz, int height) {
		final int xc = x >> 4;
		final int zc = z >> 4;
		final long chunkKey = (xc & 0xFFFFFFFFL) | ((zc & 0xFFFFFFFFL) << 32);
		final String key = xc + "" + zc;

		// Only chunks already built by getBaseHeight are consulted.
		ProtoChunk liveChunk;
		synchronized (this) {
			liveChunk = this.chunkCache.get(chunkKey);
		}
		if (liveChunk != null) {

			height = Math.min(height, liveChunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE, cx, cz));

			for (int y = 0; y < height; y++) {
				IBlockData blockState = liveChunk.getType(new BlockPosition(cx, y, cz));

				if (blockState.getMaterial() == Material.AIR) {
					chunk.setBlockType(cx, y, cz, org.bukkit.Material.AIR);
				}
			}
		}
	}

	@Override
	public void buildSurface(int x, int z, ChunkBuffer chunk, int cx, int cz) {
		SeededRandom random = new SeededRandom();
		random.a(x, z);

		ProtoChunk natClass = ((ProtoChunkAccess) chunk).getSettings();
		ChunkCoordIntPair chunkPos = natClass.getPos();
		int sourceX = chunkPos.d(), sourceZ = chunkPos.e();


		sourceX += cx;
		sourceZ += cz;

		// Set base height.
		int height = natClass.getHighestBlock(HeightMap.Type.WORLD_SURFACE_WG, cx, cz) + 1;

		double surfaceNoise = ReflectionAccessor.accessorFor(this.chunkGenerator, ChunkGeneratorAbstract.class)
				.readValue(MessageTable.decodeString(""), NoiseGenerator.class)
				.a(sourceX * 0.0625D, sourceZ * 0.0625D, 0.0625D, cx * 0.0625D) * 15.0D;

		this.biome.a(random, natClass, sourceX, sourceZ, height, surfaceNoise, this.generatorSettings.c(),
				this.generatorSettings.d(), this.generatorSettings.g(), this.worldSource.getWorldContext()
						.getWorld().getSeed());
	}

	@Override
	public void addDecorations(StructureWorld world, int x, int z) {
		RegionLimitedWorldAccess access = ((BlockAccess) world).getAccess();

		this.chunkGenerator.addDecorations(access, this.structureManager);
	}
}
