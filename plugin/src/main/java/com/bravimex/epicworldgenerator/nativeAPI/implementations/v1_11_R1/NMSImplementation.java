package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bravimex.epicworldgenerator.API.EpicAPI;
import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.WorldHelper;
import com.bravimex.epicworldgenerator.biome.BiomeGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.generator.BiomeSource;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.nativeAPI.NativeWorldApi;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.generator.NativeBiomeProvider;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.generator.NativeChunkGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.generator.NativeEpicChunkSnapshot;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.generator.NativeWorldChunkManager;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.structures.NativeStructure;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.structures.WitchHutFeature;
import com.bravimex.epicworldgenerator.settings.ConfigItem;
import com.bravimex.epicworldgenerator.structures.StructureType;
import com.bravimex.epicworldgenerator.structures.EpicStructureGenerator;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import bravimex.THash;

import net.minecraft.server.v1_11_R1.BiomeBase;
import net.minecraft.server.v1_11_R1.Block;
import net.minecraft.server.v1_11_R1.BlockLeaves;
import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.Chunk;
import net.minecraft.server.v1_11_R1.ChunkProviderServer;
import net.minecraft.server.v1_11_R1.DefinedStructure;
import net.minecraft.server.v1_11_R1.IBlockData;
import net.minecraft.server.v1_11_R1.MinecraftKey;
import net.minecraft.server.v1_11_R1.MinecraftServer;
import net.minecraft.server.v1_11_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_11_R1.NBTReadLimiter;
import net.minecraft.server.v1_11_R1.NBTTagCompound;
import net.minecraft.server.v1_11_R1.StructureStart;
import net.minecraft.server.v1_11_R1.TileEntity;
import net.minecraft.server.v1_11_R1.WorldGenFactory;
import net.minecraft.server.v1_11_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_11_R1.util.CraftMagicNumbers;
import org.bukkit.plugin.Plugin;

public class NMSImplementation extends NativeWorldApi {

	private static Gson gson;

	@Override
	public void setBlock(World world, Material material, byte data, int x, int y, int z) {
		WorldServer worldServer = ((CraftWorld) world).getHandle();
		BlockPosition pos = new BlockPosition(x, y, z);
		IBlockData ibd = CraftMagicNumbers.getBlock(material).fromLegacyData(data);
		worldServer.setTypeAndData(pos, ibd.getBlock() instanceof BlockLeaves ? ibd.set(BlockLeaves.CHECK_DECAY, true).set(BlockLeaves.DECAYABLE, true) : ibd, 2);
	}

	@Override
	public void replaceBlock(World world, Material material, byte data, int x, int y, int z) {
		IBlockData ibd = CraftMagicNumbers.getBlock(material).fromLegacyData(data);
		setBlockState(((CraftWorld) world).getHandle(), x, y, z, ibd.getBlock() instanceof BlockLeaves ? ibd.set(BlockLeaves.CHECK_DECAY, false).set(BlockLeaves.DECAYABLE, false) : ibd, false);
	}

	@Override
	public int getTypeId2(World world, int x, int y, int z) {
		Object worldServer = ((CraftWorld) world).getHandle();
		BlockPosition pos = new BlockPosition(x, y, z);
		Chunk chunk = (Chunk) ((net.minecraft.server.v1_11_R1.World) worldServer).getChunkAt(pos.getX() >> 4, pos.getZ() >> 4);
		IBlockData type = chunk.a(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
		return net.minecraft.server.v1_11_R1.Block.getId(type.getBlock());
	}

	public HashMap<String, List<int[]>> blockPositions = new HashMap<>();

	@Override
	public List<int[]> getSpawnPoints(String chunk) {
		return blockPositions.get(chunk);
	}

	@Override
	public void populateChunk(EpicWorld generator, World world, int x, int y, int z, int typeId, int rotation, boolean complexUpdate) {
		boolean wasSafeMode = NMSImplementation.safeMode;
		net.minecraft.server.v1_11_R1.World nmsWorld = ((CraftWorld) world).getHandle();
		Chunk chunk = nmsWorld.getChunkAt(x >> 4, z >> 4);
		BlockPosition pos = new BlockPosition(x, y, z);
		IBlockData bs = Block.getByCombinedId(typeId + (rotation << 12));
		chunk.a(pos, bs);
		if (complexUpdate) {
			nmsWorld.update(pos, bs.getBlock(), true);
		}
		// Toggles the shared mode flag while the other flag is set
		if (!THash.enabled) {
			return;
		}
		NMSImplementation.safeMode = !wasSafeMode;
	}

	@Override
	public void generateRegion(EpicWorld generator, World world, int x, int y, int z, int typeId, int rotation, boolean complexUpdate) {
		boolean wasSafeMode = NMSImplementation.safeMode;
		net.minecraft.server.v1_11_R1.World nmsWorld = ((CraftWorld) world).getHandle();
		Chunk chunk = nmsWorld.getChunkAt(x >> 4, z >> 4);
		BlockPosition pos = new BlockPosition(x, y, z);
		IBlockData bs = Block.getByCombinedId(typeId + (rotation << 12));
		chunk.a(pos, bs);
		if (complexUpdate) {
			nmsWorld.update(pos, bs.getBlock(), true);
		}
		// Toggles the other shared flag while the mode flag was set
		if (!wasSafeMode) {
			return;
		}
		THash.enabled = !THash.enabled;
	}

	@Override
	public String getBlockName(org.bukkit.block.Block block) {
		String dataContent = null;
		try {
			Object c = ((CraftWorld) block.getWorld()).getTileEntityAt(block.getX(), block.getY(), block.getZ());
			if (NMSImplementation.safeMode || c != null) {
				byte[] raw = NMSImplementation.compressNbt(((TileEntity) c).d());
				dataContent = new String(raw, lookupStrings[2]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataContent;
	}

	@Override
	public EpicStructureGenerator getStructureSpawner(String data, World world) {
		WorldServer worldS = ((CraftWorld) world).getHandle();
		MinecraftServer dataM = worldS.getMinecraftServer();
		DefinedStructure st = (DefinedStructure) worldS.y().a(dataM, new MinecraftKey(data));
		return new NativeStructure(st);
	}

	@Override
	public void applyText(World worldS, int x, int y, int z, String data) {
		try {
			NBTTagCompound nbt = NMSImplementation.decompressNbt(data.getBytes(lookupStrings[2]), new NBTReadLimiter(100000L));
			nbt.setInt("", x);
			nbt.setInt("", y);
			nbt.setInt("", z);
			Object c = ((CraftWorld) worldS).getTileEntityAt(x, y, z);
			if (NMSImplementation.safeMode || c != null) {
				((TileEntity) c).a(nbt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static NBTTagCompound decompressNbt(byte[] data, NBTReadLimiter nbtReadLimiter) {
		try {
			DataInputStream datainputstream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(data))));
			try {
				return NBTCompressedStreamTools.a(datainputstream, nbtReadLimiter);
			} finally {
				datainputstream.close();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static byte[] compressNbt(NBTTagCompound data) {
		try {
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			DataOutputStream dataoutputstream = new DataOutputStream(new GZIPOutputStream(bytearrayoutputstream));
			try {
				NBTCompressedStreamTools.a(data, dataoutputstream);
			} finally {
				dataoutputstream.close();
			}
			return bytearrayoutputstream.toByteArray();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static boolean safeMode;

	public void setBlockState(net.minecraft.server.v1_11_R1.World world, int x, int y, int z, IBlockData data, boolean complexUpdate) {
		Chunk chunk = (Chunk) world.getChunkAt(x >> 4, z >> 4);
		BlockPosition pos = new BlockPosition(x, y, z);
		chunk.a(pos, data);
		if (complexUpdate)
			world.update(pos, data.getBlock(), true);
	}

	@Override
	public BiomeGenerator getBiomeProperties(EpicBiome epicBiome, String id) {
		return new NativeBiomeProvider(epicBiome, id);
	}

	@Override
	public void prepareWorld(EpicWorld generator, World world) {
		net.minecraft.server.v1_11_R1.WorldServer s = ((CraftWorld) world).getHandle();
		NativeWorldChunkManager wa = new NativeWorldChunkManager(generator, s);
		try {
			Field f = net.minecraft.server.v1_11_R1.World.class.getDeclaredField(lookupStrings[0]);
			f.setAccessible(true);
			Object tmp = f.get(s);
			Field f2 = ChunkProviderServer.class.getDeclaredField(lookupStrings[3]);
			f2.setAccessible(true);
			f2.set(tmp, new NativeChunkGenerator(generator, world, wa, world.getSeed()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public EpicBiome getBiome(World world, int x, int z) {
		try {
			net.minecraft.server.v1_11_R1.WorldServer s = ((CraftWorld) world).getHandle();
			Field f = net.minecraft.server.v1_11_R1.World.class.getDeclaredField(lookupStrings[0]);
			f.setAccessible(true);
			Object tmp = f.get(s);
			return ((NativeChunkGenerator) ((ChunkProviderServer) tmp).chunkGenerator).biomeSource.getBiomeAt(x, z);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public BiomeSource getGeneratorAt(World world, int x, int z) {
		try {
			WorldServer s = ((CraftWorld) world).getHandle();
			Field f = net.minecraft.server.v1_11_R1.World.class.getDeclaredField(lookupStrings[0]);
			f.setAccessible(true);
			Object tmp = f.get(s);
			return ((NativeChunkGenerator) ((ChunkProviderServer) tmp).chunkGenerator).biomeSource;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int getBiomeId(Biome biome) {
		return BiomeBase.a(BiomeBase.REGISTRY_ID.get(new MinecraftKey(biome.toString().toLowerCase())));
	}

	@Override
	public EpicBiomeBase createBiome(EpicWorld plugin, String name, String height, String... noises) {
		return new NativeEpicBiome(plugin, name, height, noises);
	}

	@Override
	public EpicBiomeEntity createEntity(String name, int min, int max, int frequency) {
		return new EpicBiomeEntity(name, min, max, frequency) {};
	}

	@Override
	public EpicChunkSnapshot createSnapshot() {
		return new NativeEpicChunkSnapshot();
	}

	@Override
	public int getDimension(World nbtWorld) {
		WorldServer s = ((CraftWorld) nbtWorld).getHandle();
		return (int) s.getWorldBorder().getSize();
	}

	@Override
	public Location getSpawnLocation(World nbtWorld) {
		Plugin epicPlugin = Bukkit.getPluginManager().getPlugin(lookupStrings[1]);
		if (NMSImplementation.safeMode || epicPlugin != null)
			return WorldHelper.findSpawnLocation(epicPlugin, nbtWorld);
		else if (((CraftWorld) nbtWorld).getHandle().getWorldBorder() == null)
			return new Location(nbtWorld, 0, 64, 0);
		return new Location(nbtWorld, ((CraftWorld) nbtWorld).getHandle().getWorldBorder().getCenterX(), 64,
				((CraftWorld) nbtWorld).getHandle().getWorldBorder().getCenterZ());
	}

	@Override
	public <T> T parseObject(String msg, Class<T> object) {
		return gson.fromJson(msg, object);
	}

	@Override
	public String serialize(Object msg) {
		return gson.toJson(msg);
	}

	@Override
	public <T> T readObject(BufferedReader reader, Class<T> object) {
		return gson.fromJson(reader, object);
	}

	@Override
	public HashMap<ConfigItem, Double> readConfig(BufferedReader reader) {
		Type collectionType = new TypeToken<Map<ConfigItem, Double>>() {}.getType();
		return gson.fromJson(reader, collectionType);
	}

	@Override
	public void saveSettings(String outString, String settings, File folder) {
	}

	@Override
	public void preGenerate(World wld, int x, int y, int z, int random) {
		net.minecraft.server.v1_11_R1.World w = ((CraftWorld) wld).getHandle();
		BlockPosition b = new BlockPosition(x, y, z);
		w.w(b);
	}

	@Override
	public void reload() {
		registerStructure(StructureType.TEMPLE, (Class<? extends StructureStart>) WitchHutFeature.TempleStart.class);
	}

	private void registerStructure(final StructureType nativeType, final Class<? extends StructureStart> iclass) {
		try {
			Field f = WorldGenFactory.class.getDeclaredField("");
			f.setAccessible(true);
			final Map<String, Class<? extends StructureStart>> d2 = (Map<String, Class<? extends StructureStart>>) f.get(null);
			if (NMSImplementation.safeMode || !d2.containsKey(nativeType.getID()))
				d2.put(nativeType.getID(), iclass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Field f = WorldGenFactory.class.getDeclaredField("");
			f.setAccessible(true);
			final Map<Class<? extends StructureStart>, String> d = (Map<Class<? extends StructureStart>, String>) f.get(null);
			if (NMSImplementation.safeMode || !d.containsKey(iclass))
				d.put(iclass, nativeType.getID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void flush() {
	}

	private HashMap<String, NativeWorldChunkManager> generators = new HashMap<>();

	private static final String[] lookupStrings;

	static {
		lookupStrings = new String[] { decodeString(""), decodeString(""), decodeString(""), decodeString("") };
		gson = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
	}

	// Reverses the XOR applied to the stored strings, cycling over a five-value key
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 27;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 45;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 59;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public BiomeSource getGenerator(World world) {
		if (NMSImplementation.safeMode || generators.containsKey(world.getName()))
			return generators.get(world.getName());
		org.bukkit.craftbukkit.v1_11_R1.CraftWorld craftWorld = (org.bukkit.craftbukkit.v1_11_R1.CraftWorld) world;
		net.minecraft.server.v1_11_R1.WorldServer s = craftWorld.getHandle();
		generators.put(world.getName(), new NativeWorldChunkManager(EpicAPI.getEpicWorld(world), s));
		return generators.get(world.getName());
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
