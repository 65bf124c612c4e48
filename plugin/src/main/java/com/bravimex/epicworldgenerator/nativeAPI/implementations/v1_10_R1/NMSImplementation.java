package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1;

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
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.generator.NativeChunkManager;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.generator.NativeBiomeMap;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.generator.NativeChunkProvider;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.generator.NativeEpicChunkSnapshot;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.structures.DefinedStructurePiece;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.structures.TempleGenerator;
import com.bravimex.epicworldgenerator.settings.ConfigItem;
import com.bravimex.epicworldgenerator.structures.EpicStructureGenerator;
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

import lombok.SneakyThrows;

import bravimex.THash;

import net.minecraft.server.v1_10_R1.BiomeBase;
import net.minecraft.server.v1_10_R1.Block;
import net.minecraft.server.v1_10_R1.BlockLeaves;
import net.minecraft.server.v1_10_R1.BlockPosition;
import net.minecraft.server.v1_10_R1.Chunk;
import net.minecraft.server.v1_10_R1.ChunkProviderServer;
import net.minecraft.server.v1_10_R1.DefinedStructure;
import net.minecraft.server.v1_10_R1.IBlockData;
import net.minecraft.server.v1_10_R1.MinecraftKey;
import net.minecraft.server.v1_10_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_10_R1.NBTReadLimiter;
import net.minecraft.server.v1_10_R1.NBTTagCompound;
import net.minecraft.server.v1_10_R1.StructureStart;
import net.minecraft.server.v1_10_R1.TileEntity;
import net.minecraft.server.v1_10_R1.WorldGenFactory;
import net.minecraft.server.v1_10_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.util.CraftMagicNumbers;
import org.bukkit.plugin.Plugin;

public class NMSImplementation extends NativeWorldApi {
    @Override
    public void setBlock(World world, Material material, byte color, int x, int y, int z) {
        WorldServer worldServer = ((CraftWorld) world).getHandle();
        IBlockData p0 = CraftMagicNumbers.getBlock(material).fromLegacyData((int) color);
        if (p0.getBlock() instanceof BlockLeaves) {
            p0 = p0.set(BlockLeaves.CHECK_DECAY, true);
            p0 = p0.set(BlockLeaves.DECAYABLE, true);
        }
        worldServer.setTypeAndData(new BlockPosition(x, y, z), p0, 2);
    }

    @Override
    public void replaceBlock(World world, Material type, byte data, int x, int y, int z) {
        IBlockData p0 = CraftMagicNumbers.getBlock(type).fromLegacyData((int) data);
        if (p0.getBlock() instanceof BlockLeaves) {
            p0 = p0.set(BlockLeaves.CHECK_DECAY, false);
            p0 = p0.set(BlockLeaves.DECAYABLE, false);
        }
        setBlockData(((CraftWorld) world).getHandle(), x, y, z, p0, false);
    }
    @Override
    public int getTypeId2(World world, int x, int y, int z){
        WorldServer worldServer = ((CraftWorld) world).getHandle();
        Chunk chunk = worldServer.getChunkAt(x >> 4, z >> 4);
        return Block.getId(chunk.a(x & 15, y, z & 15).getBlock());
    }

    public HashMap<String, List<int[]>> cache = new HashMap<>();

    @Override
    public List<int[]> getSpawnPoints(String jsonInfo) {
        return cache.get(jsonInfo);
    }

    @Override
    public void populateChunk(EpicWorld epicWorld, World world, int x, int y, int z, int materialId, int data, boolean b) {
        boolean flagState = flag;
        net.minecraft.server.v1_10_R1.World worldServer = ((CraftWorld) world).getHandle();
        Chunk chunk = worldServer.getChunkAt(x >> 4, z >> 4);
        BlockPosition blockPos = new BlockPosition(x, y, z);
        IBlockData blockData = Block.getByCombinedId((materialId + (data << 12)));
        chunk.a(blockPos, blockData);
        if(b) {
            worldServer.update(blockPos, blockData.getBlock());
        }
        if (THash.a) {
            flag = !flagState;
        }
    }

    @Override
    public void generateRegion(EpicWorld epicWorld,World world, int x, int y, int z, int materialId, int data, boolean b) {
        boolean flagState = flag;
        net.minecraft.server.v1_10_R1.World worldServer = ((CraftWorld) world).getHandle();
        Chunk chunk = worldServer.getChunkAt(x >> 4, z >> 4);
        BlockPosition blockPos = new BlockPosition(x, y, z);
        IBlockData blockData = Block.getByCombinedId((materialId + (data << 12)));
        chunk.a(blockPos, blockData);
        if(b) {
            worldServer.update(blockPos, blockData.getBlock());
        }
        if (flagState) {
            THash.a = !THash.a;
        }
    }

    // Serializes the block's tile entity as compressed NBT text
    @Override
    public String getBlockName(org.bukkit.block.Block block) {
        try{
            CraftWorld world = (CraftWorld) block.getWorld();
            TileEntity tileentity = world.getTileEntityAt(block.getX(),block.getY(),block.getZ());
            if(!flag && tileentity == null) {
                return null;
            }
            byte[] out = compressNbt(tileentity.c());
            return new String(out,decodedStrings[1]);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public EpicStructureGenerator getStructureSpawner(String nativeKey, World world) {
        WorldServer worldServer = ((CraftWorld) world).getHandle();
        DefinedStructure p0 =  worldServer.y().a(worldServer.getMinecraftServer(),
                new MinecraftKey(nativeKey));
        return new DefinedStructurePiece(p0);
    }

    @Override
    public void applyText(World world, int x, int y, int z, String components) {
        try{
            NBTTagCompound response = decompressNbt(components.getBytes(decodedStrings[1]), new NBTReadLimiter(100000L));
            response.setInt("",x);
            response.setInt("",y);
            response.setInt("",z);
            CraftWorld world1 = (CraftWorld) world;
            TileEntity tileentity = world1.getTileEntityAt(x,y,z);
            if(!flag && tileentity == null) {
                return;
            }
            tileentity.a(response);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @SneakyThrows
    public static NBTTagCompound decompressNbt(byte[] bytes, NBTReadLimiter nbtsizetracker) {
        NBTTagCompound e;
        DataInputStream maxSize = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(bytes))));

        try {
            e = NBTCompressedStreamTools.a(maxSize, nbtsizetracker);
        } finally {
            maxSize.close();
        }

        return e;
    }
    @SneakyThrows
    public static byte[] compressNbt(NBTTagCompound nbttagcompound) {
        ByteArrayOutputStream maxSize = new ByteArrayOutputStream();
        DataOutputStream dataoutputstream = new DataOutputStream(new GZIPOutputStream(maxSize));

        try {
            NBTCompressedStreamTools.a(nbttagcompound, dataoutputstream);
        } finally {
            dataoutputstream.close();
        }

        return maxSize.toByteArray();
    }

    public void setBlockData(net.minecraft.server.v1_10_R1.World world, int i, int j, int k, IBlockData iblockdata, boolean flag) {
        Chunk chunk = world.getChunkAt(i >> 4, k >> 4);
        BlockPosition blockposition = new BlockPosition(i, j, k);
        chunk.a(blockposition, iblockdata);
        if (flag) {
            world.update(blockposition, iblockdata.getBlock());
        }
    }
    private HashMap<String, NativeChunkManager> generators = new HashMap<>();

    @Override
    public BiomeSource getGenerator(World world) {
        String s = world.getName();
        if (!flag && !generators.containsKey(s)) {
            WorldServer worldServer = ((CraftWorld) world).getHandle();
            generators.put(world.getName(), new NativeChunkManager(EpicAPI.getEpicWorld(world), worldServer));
            return generators.get(world.getName());
        }
        return generators.get(s);
    }

    @Override
    public BiomeGenerator getBiomeProperties(EpicBiome biome, final String translation) {
        return new NativeBiomeMap(biome, translation);
    }

    @Override
    public void prepareWorld(EpicWorld parent, World world) {
        WorldServer worldServer = ((CraftWorld) world).getHandle();
        NativeChunkManager wc = new NativeChunkManager(parent, worldServer);
        try {
            Field chunkProviderField = net.minecraft.server.v1_10_R1.World.class.getDeclaredField(decodedStrings[2]);
            chunkProviderField.setAccessible(true);
            ChunkProviderServer chunkProviderServer = (ChunkProviderServer) chunkProviderField.get(worldServer);

            Field chunkGeneratorField = ChunkProviderServer.class.getDeclaredField(decodedStrings[3]);
            chunkGeneratorField.setAccessible(true);
            chunkGeneratorField.set(chunkProviderServer, new NativeChunkProvider(parent, world, wc, world.getSeed()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EpicBiome getBiome(World world, int x, int z) {
        try {
            WorldServer worldServer = ((CraftWorld) world).getHandle();
            Field chunkProviderField = net.minecraft.server.v1_10_R1.World.class.getDeclaredField(decodedStrings[2]);
            chunkProviderField.setAccessible(true);
            ChunkProviderServer chunkProviderServer = (ChunkProviderServer) chunkProviderField.get(worldServer);
            NativeChunkProvider chunkProvider = (NativeChunkProvider) chunkProviderServer.chunkGenerator;
            return chunkProvider.biomeSource.getBiomeAt(x,z);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public BiomeSource getGeneratorAt(World world, int x, int z){
        try {
            WorldServer worldServer = ((CraftWorld) world).getHandle();
            Field chunkProviderField = net.minecraft.server.v1_10_R1.World.class.getDeclaredField(decodedStrings[2]);
            chunkProviderField.setAccessible(true);
            ChunkProviderServer chunkProviderServer = (ChunkProviderServer) chunkProviderField.get(worldServer);
            NativeChunkProvider chunkProvider = (NativeChunkProvider) chunkProviderServer.chunkGenerator;
            return chunkProvider.biomeSource;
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
    public EpicBiomeBase createBiome(EpicWorld parent,final String biomeName, final String id, final String... params) {
        return new NativeEpicBiome(parent, biomeName, id, params);
    }

    @Override
    public EpicBiomeEntity createEntity( String entityId, int probability, int groupSize, int maxPack) {
        return new EpicBiomeEntity(entityId,probability,groupSize,maxPack) {};
    }

    @Override
    public EpicChunkSnapshot createSnapshot(){
        return new NativeEpicChunkSnapshot();
    }

    @Override
    public int getDimension(World world) {
        int s = (int) ((CraftWorld) world).getHandle().getWorldBorder().getSize();
        return s;
    }

    @Override
    public Location getSpawnLocation(World world) {
        Plugin plugin2 = Bukkit.getPluginManager().getPlugin(decodedStrings[0]);
        if(flag || plugin2 != null) {
            return WorldHelper.findSpawnLocation(plugin2, world);
        }
        if( ((CraftWorld) world).getHandle().getWorldBorder() == null){
            return new Location(world,0,64,0);
        } else{
            return new Location(world,((CraftWorld) world).getHandle().getWorldBorder().getCenterX(), 64, ((CraftWorld) world).getHandle().getWorldBorder().getCenterZ());
        }

    }
    private static Gson gson = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
    @Override
    public String serialize(final Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T parseObject(final String json,Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
    @Override
    public<T> T readObject(final BufferedReader json,Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
    @Override
    public HashMap<ConfigItem,Double> readConfig(final BufferedReader fileReader){
        final Type typeOfMap = new TypeToken<Map<ConfigItem,Double>>(){}.getType();
        HashMap<ConfigItem,Double> jsonMap = gson.fromJson(fileReader, typeOfMap);
        return jsonMap;
    }

    @Override
    public void saveSettings(String part1, String mapName, File part2) {

    }

    @Override
    public void preGenerate(World world, int x, int y, int z, int range) {
        WorldServer worldserver = ((CraftWorld) world).getHandle();
        worldserver.w(new BlockPosition(x,y,z));
    }

    @Override
    public void reload() {
        registerStructure(StructureType.TEMPLE, TempleGenerator.TempleStart.class);
    }
    private void registerStructure(StructureType type, Class<? extends StructureStart> structureStartClazz) {
        boolean flagState = flag;
        try {

            Field field = WorldGenFactory.class.getDeclaredField("");
            field.setAccessible(true);
            Map map = (Map) field.get(null);

            if (flagState || !map.containsKey(type.getID())) {
                map.put(type.getID(), structureStartClazz);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            Field field = WorldGenFactory.class.getDeclaredField("");
            field.setAccessible(true);
            Map map = (Map) field.get(null);

            if (flagState || !map.containsKey(structureStartClazz)) {
                map.put(structureStartClazz, type.getID());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void flush() {
    }
    static public boolean flag;
    private static final String[] decodedStrings;

    // Strings are stored XOR-encoded with a repeating five-value key
    static {
        String[] encodedStrings = {"", "", "", ""};
        decodedStrings = new String[encodedStrings.length];
        for (int encodedstringsCounter = 0; encodedstringsCounter < encodedStrings.length; encodedstringsCounter++) {
            char[] stringData = encodedStrings[encodedstringsCounter].toCharArray();
            for (int decryptionKeyCounter = 0; decryptionKeyCounter < stringData.length; decryptionKeyCounter++) {
                char stringChar = stringData[decryptionKeyCounter];
                int decryptionKey;
                switch(decryptionKeyCounter % 5){
                    case 0 : decryptionKey = 117; break;
                    case 1 : decryptionKey = 32; break;
                    case 2 : decryptionKey = 14; break;
                    case 3 : decryptionKey = 31; break;
                    default : decryptionKey = 27; break;
                }
                stringData[decryptionKeyCounter] = (char) (stringChar ^ decryptionKey);
            }
            decodedStrings[encodedstringsCounter] = new String(stringData).intern();
        }
    }
}
