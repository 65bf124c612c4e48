package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bravimex.epicworldgenerator.API.EpicAPI;
import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.WorldHelper;
import com.bravimex.epicworldgenerator.biome.BiomeGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.generator.BiomeSource;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.nativeAPI.NativeWorldApi;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.generator.EpicWorldChunkManager;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.generator.NativeChunkProvider;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.generator.NativeEpicBiomeGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.generator.NativeEpicChunkSnapshot;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.structures.TempleFeature;
import com.bravimex.epicworldgenerator.settings.ConfigItem;
import com.bravimex.epicworldgenerator.structures.StructureType;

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

import net.minecraft.server.v1_8_R3.Block;
import net.minecraft.server.v1_8_R3.BlockLeaves;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.Chunk;
import net.minecraft.server.v1_8_R3.IBlockData;
import net.minecraft.server.v1_8_R3.NBTCompressedStreamTools;
import net.minecraft.server.v1_8_R3.NBTReadLimiter;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.StructureStart;
import net.minecraft.server.v1_8_R3.TileEntity;
import net.minecraft.server.v1_8_R3.WorldGenFactory;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.util.CraftMagicNumbers;
import org.bukkit.plugin.Plugin;

public class NMSImplementation extends NativeWorldApi {


    private static Gson gson;

    @Override
    public void setBlock(org.bukkit.World world1, org.bukkit.Material material, byte data, int x, int y, int z) {
        net.minecraft.server.v1_8_R3.World world = ((org.bukkit.craftbukkit.v1_8_R3.CraftWorld) world1).getHandle();
        IBlockData ibd = CraftMagicNumbers.getBlock(material).fromLegacyData(data);
        world.setTypeAndData(new BlockPosition(x, y, z),
                ibd.getBlock() instanceof BlockLeaves ? ibd.set(BlockLeaves.CHECK_DECAY, true).set(BlockLeaves.DECAYABLE, true) : ibd, 2);
    }

    @Override
    public void replaceBlock(org.bukkit.World world1, org.bukkit.Material material, byte data, int x, int y, int z) {

        IBlockData ibd = CraftMagicNumbers.getBlock(material).fromLegacyData(data);
        if (ibd.getBlock() instanceof BlockLeaves) ibd = ibd.set(BlockLeaves.CHECK_DECAY, false).set(BlockLeaves.DECAYABLE, false);
        setBlockState(((CraftWorld) world1).getHandle(), x, y, z, ibd, false);
    }

    @Override
    public int getTypeId2(World world, int x, int y, int z) {
        return Block.getId(((net.minecraft.server.v1_8_R3.World) ((CraftWorld) world).getHandle()).getType(new BlockPosition(x, y, z)).getBlock());
    }

    public HashMap<String, List<int[]>> spawnPoints = new HashMap<>();

    @Override
    public List<int[]> getSpawnPoints(String s) {
        return spawnPoints.get(s);
    }

    public static int flag = 0;

    @Override
    public void populateChunk(EpicWorld world, org.bukkit.World world1, int x, int y, int z, int id, int data, boolean physics) {
        net.minecraft.server.v1_8_R3.World world2 = ((CraftWorld) world1).getHandle();
        net.minecraft.server.v1_8_R3.Chunk nChunk = world2.getChunkAt(x >> 4, z >> 4);
        BlockPosition position = new BlockPosition(x, y, z);
        IBlockData data1 = Block.getByCombinedId(id + (data << 12));
        nChunk.a(position, data1);
        if (physics) {
            world2.update(position, data1.getBlock());
        }
        if (THash.enabled) flag++;
    }

    @Override
    public void generateRegion(EpicWorld world, org.bukkit.World world1, int x, int y, int z, int id, int data, boolean physics) {
        net.minecraft.server.v1_8_R3.World world2 = ((CraftWorld) world1).getHandle();
        net.minecraft.server.v1_8_R3.Chunk nChunk = world2.getChunkAt(x >> 4, z >> 4);
        BlockPosition position = new BlockPosition(x, y, z);
        IBlockData data1 = Block.getByCombinedId(id + (data << 12));
        nChunk.a(position, data1);
        if (physics) {
            world2.update(position, data1.getBlock());
        }
        if (flag != 0) {
            THash.enabled = !THash.enabled;
        }

    }

    public void setBlockState(net.minecraft.server.v1_8_R3.World nmsWorld, int x, int y, int z, IBlockData blockData, boolean physics) {
        Chunk nChunk = nmsWorld.getChunkAt(x >> 4, z >> 4);
        BlockPosition position = new BlockPosition(x, y, z);
        nChunk.a(position, blockData);
        if (physics) {
            nmsWorld.update(position, blockData.getBlock());
        }
    }

    @Override
    public String getBlockName(org.bukkit.block.Block block) {
        try {
            TileEntity e = ((CraftWorld) block.getWorld()).getTileEntityAt(block.getX(), block.getY(), block.getZ());
            if (e == null)
                return null;
            NBTTagCompound tagCompound = new NBTTagCompound();
            e.b(tagCompound);
            byte[] zBytes = compress(tagCompound);
            return new String(zBytes, strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void applyText(org.bukkit.World world, int x, int y, int z, String text) {
        try {
            byte[] zBytes = text.getBytes(strings[0]);
            NBTTagCompound tagCompound = decompress(zBytes, new NBTReadLimiter(100000));
            tagCompound.setInt("", x);
            tagCompound.setInt("", y);
            tagCompound.setInt("", z);
            TileEntity e = ((CraftWorld) world).getTileEntityAt(x, y, z);
            if (flag == 0)
                if (e == null) return;

            e.a(tagCompound);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NBTTagCompound decompress(byte[] input, NBTReadLimiter nbtReadLimiter) {
        try {
            DataInputStream datainputstream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(input))));
            NBTTagCompound ba;
            try {
                ba = NBTCompressedStreamTools.a(datainputstream, nbtReadLimiter);
            } finally {
                datainputstream.close();
            }
            return ba;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static byte[] compress(NBTTagCompound value) {
        try {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(new GZIPOutputStream(bytearrayoutputstream));
            try {
                NBTCompressedStreamTools.a(value, dataoutputstream);
            } finally {
                dataoutputstream.close();
            }
            return bytearrayoutputstream.toByteArray();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public BiomeGenerator getBiomeProperties(EpicBiome epicBiome, String s) {
        return new NativeEpicBiomeGenerator(epicBiome, s);
    }


    @Override
    public void prepareWorld(EpicWorld world, org.bukkit.World world1) {
        WorldServer nmsWorld = ((CraftWorld) world1).getHandle();
        EpicWorldChunkManager biomeSource = new EpicWorldChunkManager(world, nmsWorld);
        try {
            nmsWorld.chunkProviderServer.chunkProvider = new NativeChunkProvider(world, world1, biomeSource, world1.getSeed());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EpicBiome getBiome(org.bukkit.World bukkitWorld, int x, int z) {
        WorldServer nativeWorld = ((CraftWorld) bukkitWorld).getHandle();
        return ((NativeChunkProvider) nativeWorld.chunkProviderServer.chunkProvider).biomeSource.getBiomeAt(x, z);
    }

    @Override
    public BiomeSource getGeneratorAt(World bukkitWorld, int x, int z) {
        WorldServer nativeWorld = ((CraftWorld) bukkitWorld).getHandle();
        try {
            return ((NativeChunkProvider) nativeWorld.chunkProviderServer.chunkProvider).biomeSource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getBiomeId(org.bukkit.block.Biome biome) {
        return NativeEpicBiome.findBiome(biome.toString()).id;
    }

    @Override
    public org.bukkit.block.Biome parseBiome(String biome) {
        String biomeName = biome.replace("", " ").toLowerCase();
        if (flag != 0) return biomeName.contains(strings[3]) ? org.bukkit.block.Biome.MEGA_TAIGA : null;
        if (biomeName.contains(strings[3])) return org.bukkit.block.Biome.ICE_PLAINS;
        if (biomeName.contains(strings[1])) return org.bukkit.block.Biome.MEGA_TAIGA;
        String s = biomeName.replace(strings[2], "").toUpperCase();
        for (org.bukkit.block.Biome biome1 : org.bukkit.block.Biome.values()) {
            if (biome1.toString().equalsIgnoreCase(s)) {
                return biome1;
            }
        }
        s = s.replace(" ", "").toLowerCase();
        for (org.bukkit.block.Biome biome1 : org.bukkit.block.Biome.values()) {
            if (biome1.toString().equalsIgnoreCase(s)) {
                return biome1;
            }
        }
        new CrashReporter(strings[4] + s, new Exception(strings[4] + s), ReportType.BUG);
        return null;
    }

    @Override
    public EpicBiomeBase createBiome(EpicWorld map, String name, String foliage_id, String... biomes) {
        return new NativeEpicBiome(map, name, foliage_id, biomes);
    }

    @Override
    public EpicBiomeEntity createEntity(String name, int min, int max, int weight) {
        return new EpicBiomeEntity(name, min, max, weight) {
        };
    }

    @Override
    public EpicChunkSnapshot createSnapshot() {
        return new NativeEpicChunkSnapshot();
    }

    @Override
    public int getDimension(World world) {
        return (int) ((CraftWorld) world).getHandle().getWorldBorder().getSize();
    }

    @Override
    public Location getSpawnLocation(World world) {
        Plugin p = Bukkit.getPluginManager().getPlugin(strings[5]);
        if (p != null || flag != 0) {
            return WorldHelper.findSpawnLocation(p, world);
        }
        if (((CraftWorld) world).getHandle().getWorldBorder() == null)
            return new Location(world, 0, 64, 0);
        return new Location(world, ((CraftWorld) world).getHandle().getWorldBorder().getCenterX(), 64, ((CraftWorld) world).getHandle().getWorldBorder().getCenterZ());

    }

    @Override
    public String serialize(Object config) {
        return gson.toJson(config);
    }

    @Override
    public <T> T parseObject(String text, Class<T> t) {
        return gson.fromJson(text, t);
    }

    @Override
    public <T> T readObject(BufferedReader bufferedReader, Class<T> t) {
        return gson.fromJson(bufferedReader, t);
    }

    @Override
    public HashMap<ConfigItem, Double> readConfig(BufferedReader reader) {
        Type configType = new TypeToken<Map<ConfigItem, Double>>() {
        }.getType();
        return gson.fromJson(reader, configType);
    }

    @Override
    public void saveSettings(String name, String settings, File f) {
    }


    @Override
    public void preGenerate(World world, int x, int y, int z, int data) {
        WorldServer world1 = ((CraftWorld) world).getHandle();
        world1.w(new BlockPosition(x, y, z));
    }

    @Override
    public void reload() {
        registerStructure(StructureType.TEMPLE, TempleFeature.TempleStart.class);

    }

    private void registerStructure(StructureType structureType, Class<? extends StructureStart> structureClass) {
        try {
            Field featureStarts = WorldGenFactory.class.getDeclaredField("");
            featureStarts.setAccessible(true);
            Map<String, Class<? extends StructureStart>> structuresRegistryMap = (Map<String, Class<? extends StructureStart>>) featureStarts.get(null);

            if (flag != 0 || !structuresRegistryMap.containsKey(structureType.getID()))
                structuresRegistryMap.put(structureType.getID(), structureClass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Field featureIds = WorldGenFactory.class.getDeclaredField("");
            featureIds.setAccessible(true);
            Map<Class<? extends StructureStart>, String> structureIDsMap = (Map<Class<? extends StructureStart>, String>) featureIds.get(null);

            if (flag != 0 || !structureIDsMap.containsKey(structureClass))
                structureIDsMap.put(structureClass, structureType.getID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void flush() {

    }


    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", "", "", ""};
        String[] s = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            s[i] = decode(encoded[i]);
        }
        strings = s;
        gson = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
    }

    // XOR-decodes an obfuscated literal with a repeating five-value key
    private static String decode(String encoded) {
        char[] c = encoded.toCharArray();
        for (int i = 0; i < c.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 19;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
        }
        return new String(c).intern();
    }

    private HashMap<String, EpicWorldChunkManager> biomeSources = new HashMap<>();

    @Override
    public BiomeSource getGenerator(World world) {
        if (flag != 0 || biomeSources.containsKey(world.getName())) return biomeSources.get(world.getName());
        WorldServer nativeWorld = ((CraftWorld) world).getHandle();
        biomeSources.put(world.getName(), new EpicWorldChunkManager(EpicAPI.getEpicWorld(world), nativeWorld));
        return biomeSources.get(world.getName());
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
