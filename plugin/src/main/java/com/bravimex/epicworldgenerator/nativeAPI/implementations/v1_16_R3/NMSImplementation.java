/*
 * Maps the plugin's NativeBridge calls onto CraftBukkit and server internals: placing blocks and
 * leaves, copying tile-entity NBT as gzip-compressed strings, resolving biomes, and JSON through
 * one shared Gson. Generation starts in injectChunkProvider, which builds a BiomeSource2 with
 * createGenerator, wraps it in a BiomeChunkManager and a NativeEpicChunkProvider, and reflectively
 * swaps that in as the world's chunk generator. getNativeChunkGenerator and getChunkManager later
 * read the generator back by reflection and cast it, so for a world not prepared this way they
 * print the exception and return null.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeChunkGenerator;
import com.bravimex.epicworldgenerator.BiomeFeatureConfig;
import com.bravimex.epicworldgenerator.BiomeSource2;
import com.bravimex.epicworldgenerator.ConfigurableWorldProvider;
import com.bravimex.epicworldgenerator.EpicChunkProvider;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.ExternalWorldGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.NativeBridge;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator.BiomeChunkManager;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator.BlockPalette;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator.NativeBiomeGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator.NativeEpicChunkProvider;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator.ProtoChunkWriter;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator.WorldBlockAccess;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.structures.Structure;
import com.bravimex.epicworldgenerator.structures.StructurePlacer;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.server.v1_16_R3.BiomeBase;
import net.minecraft.server.v1_16_R3.BlockLeaves;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.Blocks;
import net.minecraft.server.v1_16_R3.Chunk;
import net.minecraft.server.v1_16_R3.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R3.ChunkGeneratorAbstract;
import net.minecraft.server.v1_16_R3.ChunkProviderServer;
import net.minecraft.server.v1_16_R3.GeneratorSettingBase;
import net.minecraft.server.v1_16_R3.IBlockData;
import net.minecraft.server.v1_16_R3.IRegistry;
import net.minecraft.server.v1_16_R3.IRegistryWritable;
import net.minecraft.server.v1_16_R3.MinecraftKey;
import net.minecraft.server.v1_16_R3.NBTCompressedStreamTools;
import net.minecraft.server.v1_16_R3.NBTReadLimiter;
import net.minecraft.server.v1_16_R3.NBTTagCompound;
import net.minecraft.server.v1_16_R3.NoiseSamplingSettings;
import net.minecraft.server.v1_16_R3.NoiseSettings;
import net.minecraft.server.v1_16_R3.NoiseSlideSettings;
import net.minecraft.server.v1_16_R3.ProtoChunk;
import net.minecraft.server.v1_16_R3.StructureSettings;
import net.minecraft.server.v1_16_R3.TileEntity;
import net.minecraft.server.v1_16_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Registry;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_16_R3.util.CraftMagicNumbers;
import org.bukkit.craftbukkit.v1_16_R3.util.CraftNamespacedKey;

public final class NMSImplementation extends NativeBridge {
	/**
	 * Shared by every toJson and fromJson overload: InheritedFieldExclusion applies only when
	 * reading, so a field redeclared in a subclass is ignored on input; maps with non-string keys
	 * are written as arrays of key/value pairs, and output is indented.
	 */
	private static final Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(new InheritedFieldExclusion()).enableComplexMapKeySerialization().setPrettyPrinting().create();

	@Override
	public void setBlockUpdate(final World world, final Material type, final byte data, final int x, final int y, final int z) {
		// Leaves placed here are made non-persistent with distance 4, so the game's normal
		// leaf-distance updates still govern them; the state goes through the world's
		// setTypeUpdate rather than straight into the chunk as in setBlockSilent.
		IBlockData blockData = CraftMagicNumbers.getBlock(type).getBlockData();
		blockData = blockData.set(BlockLeaves.PERSISTENT, false);
		blockData = blockData.set(BlockLeaves.DISTANCE, 4);
		((WorldServer) ((CraftWorld) world).getHandle()).setTypeUpdate(new BlockPosition(x, y, z), blockData);
	}

	@Override
	public BlockEditor getStructureAccess(final World world) {
		final WorldServer worldServer = ((CraftWorld) world).getHandle();
		return new WorldBlockAccess(worldServer);
	}

	@Override
	public void setBlockSilent(final World world, final Material type, final byte data, final int x, final int y, final int z) {
		// Counterpart of setBlockUpdate: the leaf is persistent with the maximum distance 7, and
		// the state is written directly into the chunk with false as the last argument instead of
		// through the world.
		IBlockData blockData = CraftMagicNumbers.getBlock(type).getBlockData();
		blockData = blockData.set(BlockLeaves.PERSISTENT, true);
		blockData = blockData.set(BlockLeaves.DISTANCE, 7);
		((WorldServer) ((CraftWorld) world).getHandle()).getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), blockData, false);
	}

	@Override
	public void setBlockChunk(final World world, final int x, final int y, final int z, final Material type, final boolean update) {
		// x >> 4 and z >> 4 floor-divide by 16 to give chunk coordinates, so x = -1 lands in chunk
		// -1 and x = 17 in chunk 1.
		final Chunk chunk = ((WorldServer) ((CraftWorld) world).getHandle()).getChunkAt(x >> 4, z >> 4);
		final IBlockData blockData = CraftMagicNumbers.getBlock(type).getBlockData();
		chunk.setType(new BlockPosition(x, y, z), blockData, update);
	}

	@Override
	public boolean isPersistentLeaf(final World world, final int x, final int y, final int z) {
		final BlockPosition pos = new BlockPosition(x, y, z);
		final WorldServer worldServer = ((CraftWorld) world).getHandle();
		final Material material = CraftMagicNumbers.getMaterial(worldServer.getType(pos).getBlock());

		// Leaves count only when flagged persistent; any wood block counts regardless of state.
		if (MaterialUtil.isLeaves(material) && worldServer.getType(pos).get(BlockLeaves.PERSISTENT)) return true;

		return MaterialUtil.isWood(material);
	}

	@Override
	public String getTileEntityNbt(final Block block) {
		try {
			final CraftWorld world = (CraftWorld) block.getWorld();
			final TileEntity entity = world.getHandle().getTileEntity(new BlockPosition(block.getX(), block.getY(), block.getZ()));
			// A block without a tile entity gives null, as does any failure caught below.
			if (entity == null) return null;
			// The compound returned by entity.b() is gzip-compressed into raw bytes by
			// writeCompressedNbt.
			final byte[] input = writeCompressedNbt(entity.b());
			// ISO-8859-1 maps every byte to one char, so the compressed bytes survive the round trip
			return new String(input, StandardCharsets.ISO_8859_1);
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	@Override
	public Structure getWorldSettings(final String name, final World world) {
		// Returns null for every name and world.
		return null;
	}

	@Override
	public void setTileEntityNbt(final World world, final int x, final int y, final int z, final String nbtData) {
		NBTTagCompound nbt;
		try {
			// Reverses getTileEntityNbt: ISO-8859-1 turns the string back into the same bytes,
			// which are un-gzipped and parsed while the limiter caps how much the parse may
			// consume; corrupt data or passing the cap throws and is caught below.
			nbt = readCompressedNbt(nbtData.getBytes(StandardCharsets.ISO_8859_1), new NBTReadLimiter(100000L));
			// The tag's coordinates are overwritten so the copied data names the destination block
			// rather than the block it was read from.
			nbt.setInt("x", x);
			nbt.setInt("y", y);
			nbt.setInt("z", z);
			final TileEntity entity = ((CraftWorld) world).getHandle().getTileEntity(new BlockPosition(x, y, z));
			// If the destination block has no tile entity the data is dropped without error.
			if (entity == null) return;
			entity.load(((CraftWorld) world).getHandle().getType(new BlockPosition(x, y, z)), nbt);
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public StructurePlacer getStructureProvider() {
		return new BlockPalette();
	}

	@Override
	public BiomeChunkGenerator createBiomeWrapper(final Biome2 biome, final Biome bioBiome) {
		return new NativeBiomeGenerator(biome, bioBiome);
	}

	@Override
	public void applyBiome(final BiomeFeatureConfig biomeProvider, final Biome biome) {
	}

	@Override
	public void injectChunkProvider(final EpicWorld world, final World craftWorld) {
		final WorldServer worldServer = ((CraftWorld) craftWorld).getHandle();
		// Biome registry of this world, shared with the BiomeChunkManager below.
		final IRegistryWritable<BiomeBase> registry = worldServer.r().b(IRegistry.ay);
		// ChunkProviderServer is read from WorldServer's chunkProvider field by reflection; it
		// supplies the current settings and is the target of the swap.
		final ChunkProviderServer cps = (ChunkProviderServer) ReflectionUtil.accessorFor(worldServer, WorldServer.class).getField("chunkProvider");
		final BiomeChunkManager nativeManager = new BiomeChunkManager(createGenerator(world), registry);
		final StructureSettings structureSettings = cps.chunkGenerator.getSettings();
		final GeneratorSettingBase noiseSettings;

		// A noise-based generator already holds its GeneratorSettingBase behind the Supplier field
		// h, which is reused; any other generator type falls back to getDefaultSettings.
		if (cps.chunkGenerator instanceof ChunkGeneratorAbstract) {
			noiseSettings = (GeneratorSettingBase) ReflectionUtil.accessorFor(cps.chunkGenerator, ChunkGeneratorAbstract.class).getField("h", Supplier.class).get();
		} else noiseSettings = getDefaultSettings(craftWorld.getEnvironment());

		// A second, separate generator instance is created here, so the biome source and the chunk
		// provider each hold their own BiomeSource2.
		final BiomeSource2 worldChunkManager = createGenerator(world);
		// The replacement keeps the world's existing structure settings and combines them with the
		// chosen noise settings, both biome sources, the EpicWorld and the server world.
		final NativeEpicChunkProvider generator = new NativeEpicChunkProvider(nativeManager, structureSettings, noiseSettings, worldChunkManager, world, worldServer);
		// swap the server's chunk generator for ours and keep the player chunk map in sync
		ReflectionUtil.accessorFor(cps, ChunkProviderServer.class).setField("chunkGenerator", generator);
		// Must follow the line above: cps.chunkGenerator is read after the swap, so the player
		// chunk map receives the new generator; reversing the two would copy the old one into it.
		ReflectionUtil.accessorFor(cps.playerChunkMap).setField("chunkGenerator", cps.chunkGenerator);
	}

	/**
	 * Combines the given structure settings with a NoiseSettings of fixed parameters whose last
	 * argument is the amplifier flag, stone and water block data, three fixed integers and false;
	 * the GeneratorSettingBase constructor is reached through ReflectionUtil by the parameter
	 * types in cArg, matched position by position with pArg.
	 */
	private static GeneratorSettingBase createNoiseSettings(final StructureSettings structureSettings, final boolean amplifier, final GeneratorSettingBase generatorSettingBase) {
		final Class<?>[] cArg = new Class[]{StructureSettings.class, NoiseSettings.class, IBlockData.class, IBlockData.class, Integer.class, Integer.class, Integer.class, Boolean.class};
		final Object[] pArg = new Object[]{structureSettings,
				new NoiseSettings(256, new NoiseSamplingSettings(0.9999999814507745, 0.9999999814507745, 80.0, 160.0),
						new NoiseSlideSettings(-10, 3, 0), new NoiseSlideSettings(-30, 0, 0), 1, 2, 1.0, -0.46875, true, true,
						false, amplifier),
				Blocks.STONE.getBlockData(), Blocks.WATER.getBlockData(), Integer.valueOf(-10), Integer.valueOf(0), Integer.valueOf(63), Boolean.valueOf(false)};
		return ReflectionUtil.newInstance(GeneratorSettingBase.class, cArg, pArg);
	}

	public static GeneratorSettingBase getDefaultSettings(final World.Environment dimension) {
		// The same GeneratorSettingBase.i() comes back for every environment.
		return GeneratorSettingBase.i();
	}

	private StructureSettings createStructureSettings(final World.Environment environment) {
		// Every environment gets the same settings: an empty Optional plus StructureSettings.b.
		return new StructureSettings(Optional.empty(), StructureSettings.b);
	}

	@Override
	public EpicChunkProvider getNativeChunkGenerator(final EpicWorld world) {
		final WorldServer worldServer = ((CraftWorld) world.getBukkitWorld()).getHandle();
		try {
			// Reads the generator back the way injectChunkProvider wrote it; on a world never
			// injected the cast to NativeEpicChunkProvider fails, is printed, and null is
			// returned.
			final ChunkProviderServer cps = (ChunkProviderServer) ReflectionUtil.accessorFor(worldServer, WorldServer.class).getField("chunkProvider");
			final NativeEpicChunkProvider epicChunkProvider = (NativeEpicChunkProvider) ReflectionUtil.accessorFor(cps, ChunkProviderServer.class).getField("chunkGenerator");
			return epicChunkProvider.getGenerator();
		} catch (final Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	@Override
	public Biome2 getBiomeData(final World world, final int x, final int z) {
		// Needs getChunkManager to return a source, that is, a world prepared by
		// injectChunkProvider.
		return getChunkManager(world).getBiome(x, z);
	}

	@Override
	public BiomeSource2 getChunkManager(final World bukkitWorld) {
		try {
			final WorldServer world = ((CraftWorld) bukkitWorld).getHandle();
			final ChunkProviderServer cps = (ChunkProviderServer) ReflectionUtil.accessorFor(world, WorldServer.class).getField("chunkProvider");
			// Expects the generator's world chunk manager to be a BiomeChunkManager and returns
			// the BiomeSource2 it holds; any other manager fails the cast and yields null.
			final BiomeChunkManager nativeManager = (BiomeChunkManager) cps.chunkGenerator.getWorldChunkManager();
			return nativeManager.getBiomeSource();
		} catch (final Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	@Override
	public String getBiomeName(final Biome biome) {
		// Only the key's path is returned, e.g. minecraft:plains gives plains.
		return biome.getKey().getKey();
	}

	@Override
	public Biome getBiomeFromId(final String identifier) {
		// Takes a namespaced id such as minecraft:plains; the registry gives null when no biome
		// has that key.
		return Registry.BIOME.get(CraftNamespacedKey.fromString(identifier));
	}

	@Override
	public NativeChunk createChunkData() {
		// This writer has no ProtoChunk behind it, unlike the one from createProtoChunk below.
		return new ProtoChunkWriter(null);
	}

	@Override
	public NativeChunk createProtoChunk(final int chunkX, final int chunkZ, final World world) {
		return new ProtoChunkWriter(new ProtoChunk(new ChunkCoordIntPair(chunkX, chunkZ), null));
	}

	@Override
	public int getWorldBorderSize(final World world) {
		// The border size is a double and the cast truncates toward zero, e.g. 1000.7 becomes
		// 1000.
		return (int) world.getWorldBorder().getSize();
	}

	@Override
	public String toJson(final Object object, final Class clazz) {
		return gson.toJson(object);
	}

	@Override
	public String toJson(final Object object) {
		return gson.toJson(object);
	}

	@Override
	public <T> T fromJson(final String json, final Class<T> clazz) {
		// Reading goes through the shared Gson, so InheritedFieldExclusion skips redeclared fields
		// in clazz's hierarchy.
		return gson.fromJson(json, clazz);
	}

	@Override
	public <T> T fromJson(final BufferedReader bufferedReader, final Class<T> clazz) {
		return gson.fromJson(bufferedReader, clazz);
	}

	@Override
	public void clearBlock(final World world, final int x, final int y, final int z, final int data) {
	}

	@Override
	public boolean isNativeWorld(final World world) {
		return false;
	}

	@Override
	public Biome getBiomeByName(final String biomeName) {
		// Resolves through the first loaded world's biome registry, so at least one world must be
		// loaded; the name is lowercased into a key, e.g. Plains becomes minecraft:plains.
		final WorldServer world = ((CraftWorld) Bukkit.getWorlds().get(0)).getHandle();
		final IRegistryWritable<BiomeBase> registry = world.r().b(IRegistry.ay);
		final BiomeBase craftBiome = registry.get(new MinecraftKey(biomeName.toLowerCase()));
		return CraftBlock.biomeBaseToBiome(registry, craftBiome);
	}

	@Override
	public void reset() {
	}

	private static NBTTagCompound readCompressedNbt(final byte[] buffer, final NBTReadLimiter nbtReadLimiter) throws IOException {
		// The bytes are read as gzip through a buffered data stream; try-with-resources closes the
		// whole chain once parsing ends.
		try (final DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(buffer))))) {
			return NBTCompressedStreamTools.a(in, nbtReadLimiter);
		}
	}

	private static byte[] writeCompressedNbt(final NBTTagCompound nbt) throws IOException {
		final ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		// The stream must close before toByteArray so the gzip trailer is written; reading the
		// buffer inside this block would give truncated data.
		try (final DataOutputStream dataOut = new DataOutputStream(new GZIPOutputStream(byteOut))) {
			NBTCompressedStreamTools.a(nbt, dataOut);
		}
		return byteOut.toByteArray();
	}

	private void setBlockData(final net.minecraft.server.v1_16_R3.World nmsWorld, final int x, final int y, final int z, final IBlockData obj, final boolean applyPhysics) {
		// Chunk coordinates come from x >> 4 and z >> 4, as in setBlockChunk.
		nmsWorld.getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), obj, applyPhysics);
	}

	private BiomeSource2 createGenerator(final EpicWorld world) {
		// A color map takes precedence over any custom distributor.
		if (world.hasColorMap()) return new ExternalWorldGenerator(world);
		else {
			// A custom distributor class needs a public constructor taking an EpicWorld and must
			// produce a BiomeSource2; a missing constructor, a throwing constructor or a wrong
			// type is printed and falls through to ConfigurableWorldProvider.
			if (world.getCustomBiomeDistributorClass() != null) {
				try {
					final Class<?> cls = world.getCustomBiomeDistributorClass();
					final Constructor<?> constructor = cls.getConstructor(EpicWorld.class);
					return (BiomeSource2) constructor.newInstance(world);
				} catch (final Exception exception) {
					exception.printStackTrace();
				}
			}
			return new ConfigurableWorldProvider(world);
		}
	}
}
