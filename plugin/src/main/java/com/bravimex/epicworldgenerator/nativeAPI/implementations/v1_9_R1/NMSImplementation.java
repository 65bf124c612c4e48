package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.generator.NativeBiomeGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.generator.NativeBiomeSource;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.generator.NativeChunkGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.generator.NativeEpicChunkSnapshot;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.structures.EpicMineshaftPieces;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.structures.EpicMineshaftStart;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.structures.EpicMonument;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.structures.EpicMonumentPieces;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.structures.EpicStructurePiece;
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
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import lombok.SneakyThrows;

import bravimex.THash;

import net.minecraft.server.v1_9_R1.BiomeBase;
import net.minecraft.server.v1_9_R1.Block;
import net.minecraft.server.v1_9_R1.BlockLeaves;
import net.minecraft.server.v1_9_R1.BlockPosition;
import net.minecraft.server.v1_9_R1.Chunk;
import net.minecraft.server.v1_9_R1.ChunkProviderServer;
import net.minecraft.server.v1_9_R1.IBlockData;
import net.minecraft.server.v1_9_R1.MinecraftKey;
import net.minecraft.server.v1_9_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_9_R1.NBTReadLimiter;
import net.minecraft.server.v1_9_R1.NBTTagCompound;
import net.minecraft.server.v1_9_R1.StructureStart;
import net.minecraft.server.v1_9_R1.TileEntity;
import net.minecraft.server.v1_9_R1.WorldGenFactory;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_9_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R1.util.CraftMagicNumbers;
import org.bukkit.plugin.Plugin;

public class NMSImplementation extends NativeWorldApi {

    private HashMap<String, NativeBiomeSource> biomeSources = new HashMap<>();

    public static boolean active;

    @Override
    public void setBlock(World world, Material material, byte b, int x, int y, int z) {
        WorldServer server = ((CraftWorld)world).getHandle();
        IBlockData data = CraftMagicNumbers.getBlock(material).fromLegacyData(b);
        server.setTypeAndData(new BlockPosition(x, y, z),
                data.getBlock() instanceof BlockLeaves ? data
                        .set(BlockLeaves.CHECK_DECAY, true)
                        .set(BlockLeaves.DECAYABLE, true) : data, 2);
    }

    @Override
    public void replaceBlock(World world, Material material, byte b, int x, int y, int z) {
        net.minecraft.server.v1_9_R1.World server = ((CraftWorld)world).getHandle();
        IBlockData data = CraftMagicNumbers.getBlock(material).fromLegacyData(b);
        setBlockState(server, x, y, z,
                data.getBlock() instanceof BlockLeaves ? data.set(BlockLeaves.CHECK_DECAY, false).set(BlockLeaves.DECAYABLE, false) : data, false);
    }

    @Override
    public int getTypeId2(World world, int x, int y, int z) {
        Chunk chunk = (((CraftWorld) world).getHandle().getChunkAt(x >> 4, z >> 4));
        return Block.getId(chunk.a(x & 15, y, z & 15).getBlock());
    }

    @Override
    public String getBlockName(org.bukkit.block.Block block) {
        try {
            TileEntity tile = ((CraftWorld)block.getWorld()).getTileEntityAt(block.getX(), block.getY(), block.getZ());
            if (tile == null) {
                return null;
            }
            NBTTagCompound tag = new NBTTagCompound();
            tile.save(tag);
            byte[] compressedData = writeCompressed(tag);
            return new String(compressedData, encodedStrings[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void applyText(World world, int x, int y, int z, String text) {
        try {
            NBTTagCompound newCompound = readCompressed(text.getBytes(encodedStrings[0]), new NBTReadLimiter(100000L));
            newCompound.setInt("", x);
            newCompound.setInt("", y);
            newCompound.setInt("", z);

            TileEntity currentTile = ((CraftWorld)world).getTileEntityAt(x, y, z);
            if (!active && currentTile == null) {
                return;
            }
            currentTile.a(newCompound);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SneakyThrows
    public static NBTTagCompound readCompressed(byte[] in, NBTReadLimiter nbtReadLimiter) {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(in))));
        try {
            return NBTCompressedStreamTools.a(data, nbtReadLimiter);
        } finally {
            data.close();
        }
    }

    @SneakyThrows
    public static byte[] writeCompressed(NBTTagCompound compound) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream dataOutput = new DataOutputStream(new GZIPOutputStream(output));
        try {
            NBTCompressedStreamTools.a(compound, dataOutput);
        } finally {
            dataOutput.close();
        }
        return output.toByteArray();
    }

    @Override
    public void generateRegion(EpicWorld epicWorld, World world, int x, int y, int z, int blockId, int data, boolean update) {
        boolean active = NMSImplementation.active;
        net.minecraft.server.v1_9_R1.World nms = ((CraftWorld)world).getHandle();
        Chunk chunk = nms.getChunkAt(x >> 4, z >> 4);
        BlockPosition blockPosition = new BlockPosition(x, y, z);
        int combinedId = blockId + (data << 12);
        IBlockData ibd = net.minecraft.server.v1_9_R1.Block.getByCombinedId(combinedId);
        chunk.a(blockPosition, ibd);
        if (update) {
            nms.update(blockPosition, ibd.getBlock());
        }
        if (THash.flag) {
            NMSImplementation.active = !active;
        }
    }

    public void setBlockState(net.minecraft.server.v1_9_R1.World nms, int x, int y, int z, IBlockData data, boolean update) {
        Chunk chunk = nms.getChunkAt(x >> 4, z >> 4);
        BlockPosition blockPosition = new BlockPosition(x, y, z);
        chunk.a(blockPosition, data);
        if (update) {
            nms.update(blockPosition, data.getBlock());
        }
    }

    @Override
    public BiomeGenerator getBiomeProperties(EpicBiome epicBiome, String nmsName) {
        return new NativeBiomeGenerator(epicBiome, nmsName);
    }

    @Override
    public void prepareWorld(EpicWorld epicWorld, World world) {
        final WorldServer server = ((CraftWorld)world).getHandle();
        final NativeBiomeSource biomeSource = new NativeBiomeSource(epicWorld, server);
        try {
            final Field chunkProviderField = net.minecraft.server.v1_9_R1.World.class.getDeclaredField(encodedStrings[16]);
            chunkProviderField.setAccessible(true);

            final ChunkProviderServer chunkProvider = (ChunkProviderServer)chunkProviderField.get(server);
            final Field generatorField = ChunkProviderServer.class.getDeclaredField(encodedStrings[17]);
            generatorField.setAccessible(true);

            generatorField.set(chunkProvider, new NativeChunkGenerator(epicWorld, world, biomeSource, world.getSeed()));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EpicBiome getBiome(World world, int x, int z) {
        try {
            WorldServer server = ((CraftWorld)world).getHandle();
            Field field = net.minecraft.server.v1_9_R1.World.class.getDeclaredField(encodedStrings[16]);
            field.setAccessible(true);
            NativeChunkGenerator chunkGenerator = (NativeChunkGenerator)(
                    ((ChunkProviderServer)field.get(server)).chunkGenerator);
            return chunkGenerator.biomeSource.getBiomeAt(x, z);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BiomeSource getGeneratorAt(World world, int x, int z) {
        try {
            WorldServer server = ((CraftWorld)world).getHandle();
            Field field = net.minecraft.server.v1_9_R1.World.class.getDeclaredField(encodedStrings[16]);
            field.setAccessible(true);
            NativeChunkGenerator chunkGenerator = (NativeChunkGenerator)(
                    ((ChunkProviderServer)field.get(server)).chunkGenerator);
            return chunkGenerator.biomeSource;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getBiomeId(Biome biome) {
        return BiomeBase.a((BiomeBase) BiomeBase.REGISTRY_ID.get(new MinecraftKey(biome.toString().toLowerCase())));
    }

    @Override
    public EpicBiomeBase createBiome(EpicWorld epicWorld, String s, String s1, String... strings) {
        return new NativeEpicBiome(epicWorld, s, s1, strings);
    }

    @Override
    public EpicBiomeEntity createEntity(String s, int i, int i1, int i2) {
        return new NMSImplementationClosure(this, s, i, i1, i2);
    }

    @Override
    public EpicChunkSnapshot createSnapshot() {
        return new NativeEpicChunkSnapshot();
    }

    @Override
    public int getDimension(World world) {
        return (int)(((CraftWorld)world).getHandle().getWorldBorder().getSize());
    }

    @Override
    public Location getSpawnLocation(World world) {
        final Plugin plugin = Bukkit.getPluginManager().getPlugin(encodedStrings[18]);
        return (active || (plugin != null)) ?
                WorldHelper.findSpawnLocation(plugin, world) :
                (((CraftWorld)world).getHandle().getWorldBorder() == null ?
                        new Location(world, 0.0, 64.0, 0.0) :
                        new Location(world, ((CraftWorld)world).getHandle().getWorldBorder().getCenterX(), 64.0, ((CraftWorld)world).getHandle().getWorldBorder().getCenterZ())
                );
    }

    private static Gson gson = new GsonBuilder()
            .enableComplexMapKeySerialization()
            .setPrettyPrinting()
            .create();

    @Override
    public String serialize(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T parseObject(String s, Class<T> aClass) {
        return gson.fromJson(s, aClass);
    }

    @Override
    public <T> T readObject(BufferedReader bufferedReader, Class<T> aClass) {
        return gson.fromJson(bufferedReader, aClass);
    }

    @Override
    public HashMap<ConfigItem, Double> readConfig(BufferedReader bufferedReader) {
        Type typeToken = new NMSImplementationClosure0(this).getType();
        return gson.fromJson(bufferedReader, typeToken);
    }

    @Override
    public void reload() {
        boolean active = NMSImplementation.active;
        registerStructure(StructureType.MINESHAFT, EpicMineshaftStart.class);
        registerStructure(StructureType.MONUMENET, EpicMonument.Start.class);
        registerPiece(encodedStrings[8], EpicMonumentPieces.FirstPiece.class);
        registerPiece(encodedStrings[2], EpicMonumentPieces.SecondPiece.class);
        registerPiece(encodedStrings[14], EpicMonumentPieces.ThirdPiece.class);
        registerPiece(encodedStrings[11], EpicMonumentPieces.FourthPiece.class);
        registerPiece(encodedStrings[1], EpicMonumentPieces.FifthPiece.class);
        registerPiece(encodedStrings[6], EpicMonumentPieces.SixthPiece.class);
        registerPiece(encodedStrings[9], EpicMonumentPieces.SeventhPiece.class);
        registerPiece(encodedStrings[10], EpicMonumentPieces.EighthPiece.class);
        registerPiece(encodedStrings[5], EpicMonumentPieces.NinthPiece.class);
        registerPiece(encodedStrings[12], EpicMonumentPieces.TenthPiece.class);
        registerPiece(encodedStrings[7], EpicMonumentPieces.EleventhPiece.class);

        //Mineshaft pieces
        registerPiece(encodedStrings[3], EpicMineshaftPieces.FirstPiece.class);
        registerPiece(encodedStrings[15], EpicMineshaftPieces.FirstPiece.class);
        registerPiece(encodedStrings[13], EpicMineshaftPieces.SecondPiece.class);
        registerPiece(encodedStrings[4], EpicMineshaftPieces.ThirdPiece.class);
        if (active) {
            THash.flag = !THash.flag;
        }
    }


    private void registerStructure(StructureType structureType, Class<? extends StructureStart> structureStart) {
        boolean active = NMSImplementation.active;
        try {
            final Field MAP_FIELD = WorldGenFactory.class.getDeclaredField("");
            MAP_FIELD.setAccessible(true);
            Map<String, Object> structureMap = (Map<String, Object>)MAP_FIELD.get(null);
            if ((active || !structureMap.containsKey(structureType.getID()))) {
                structureMap.put(structureType.getID(), structureStart);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            final Field MAP_FIELD = WorldGenFactory.class.getDeclaredField("");
            MAP_FIELD.setAccessible(true);
            Map<Object, String> structureMap = (Map<Object, String>)MAP_FIELD.get(null);
            if ((active || !structureMap.containsKey(structureStart))) {
                structureMap.put(structureStart, structureType.getID());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerPiece(String name, Class<? extends EpicStructurePiece> piece) {
        boolean active = NMSImplementation.active;
        try {
            final Field MAP_FIELD = WorldGenFactory.class.getDeclaredField("");
            MAP_FIELD.setAccessible(true);
            Map<String, Object> structureMap = (Map<String, Object>)MAP_FIELD.get(null);
            if ((!active && (structureMap.containsKey(name)))) {
                structureMap.remove(name);
            }
            structureMap.put(name, piece);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            final Field MAP_FIELD = WorldGenFactory.class.getDeclaredField("");
            MAP_FIELD.setAccessible(true);
            Map<Object, String> structureMap = (Map<Object, String>)MAP_FIELD.get(null);
            if ((!active && (structureMap.containsKey(piece)))) {
                structureMap.remove(piece);
            }
            structureMap.put(piece, name);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveSettings(String s, String s1, File file) {

    }

    @Override
    public void preGenerate(World world, int x, int y, int z, int i) {
        WorldServer server = ((CraftWorld) world).getHandle();
        server.w(new BlockPosition(x, y, z));
    }

    @Override
    public BiomeSource getGenerator(World world) {
        if (active || biomeSources.containsKey(world.getName())) {
            return biomeSources.get(world.getName());
        }
        WorldServer server = ((CraftWorld) world).getHandle();
        biomeSources.put(world.getName(), new NativeBiomeSource(EpicAPI.getEpicWorld(world), server));
        return biomeSources.get(world.getName());
    }

    @Override
    public void flush() {

    }

    private static final String[] encodedStrings;

    /**
     * XOR-decodes an obfuscated string constant.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
		final String[] decodedStrings = new String[19];
		final String[] sources = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		for (int index = 0; index < decodedStrings.length; index++) {
			decodedStrings[index] = decode(sources[index]);
		}
		encodedStrings = decodedStrings;
	}

}
