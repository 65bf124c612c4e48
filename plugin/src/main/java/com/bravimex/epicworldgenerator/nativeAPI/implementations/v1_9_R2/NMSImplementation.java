package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2;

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
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2.generator.EpicChunkGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2.generator.NMSChunkGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2.generator.NMSWorldContext;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2.generator.NativeEpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.ConfigItem;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import lombok.SneakyThrows;

import bravimex.THash;

import net.minecraft.server.v1_9_R2.BiomeBase;
import net.minecraft.server.v1_9_R2.Block;
import net.minecraft.server.v1_9_R2.BlockLeaves;
import net.minecraft.server.v1_9_R2.BlockPosition;
import net.minecraft.server.v1_9_R2.Chunk;
import net.minecraft.server.v1_9_R2.ChunkProviderServer;
import net.minecraft.server.v1_9_R2.IBlockData;
import net.minecraft.server.v1_9_R2.MinecraftKey;
import net.minecraft.server.v1_9_R2.NBTCompressedStreamTools;
import net.minecraft.server.v1_9_R2.NBTReadLimiter;
import net.minecraft.server.v1_9_R2.NBTTagCompound;
import net.minecraft.server.v1_9_R2.TileEntity;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.util.CraftMagicNumbers;
import org.bukkit.plugin.Plugin;

public class NMSImplementation extends NativeWorldApi {

	private static Gson gson;

	@Override
	public void setBlock(World bukkitWorld, Material mat, byte data, int x, int y, int z) {
		net.minecraft.server.v1_9_R2.World world = ((CraftWorld) bukkitWorld).getHandle();
		BlockPosition position = new BlockPosition(x, y, z);
		IBlockData newData = CraftMagicNumbers.getBlock(mat).fromLegacyData(data);
		if (newData.getBlock() instanceof BlockLeaves) {
			newData = newData.set(BlockLeaves.CHECK_DECAY, true);
			newData = newData.set(BlockLeaves.DECAYABLE, true);
		}
		world.setTypeAndData(position, newData, 2);

	}
    @Override
    public void replaceBlock(World bukkitWorld,Material mat, byte data,int x,int y,int z) {
        net.minecraft.server.v1_9_R2.World world = ((CraftWorld) bukkitWorld).getHandle();
        IBlockData iBlockData = CraftMagicNumbers.getBlock(mat).fromLegacyData(data);
        if (iBlockData.getBlock() instanceof BlockLeaves) {
            iBlockData = iBlockData.set(BlockLeaves.CHECK_DECAY, false);
            iBlockData = iBlockData.set(BlockLeaves.DECAYABLE  , false);
        }
        setBlockData(world,x,y,z,iBlockData,false);
    }
    @Override
    public int getTypeId2(World world, int x,int y,int z) {
        return Block.getId(((CraftWorld)world).getHandle().getChunkAt(x >> 4,z >> 4).a(x & 15,y,z & 15 ).getBlock());
    }
    @Override
    public void generateRegion(EpicWorld EpicWorld, World bukkitWorld, int x, int y, int z,int type, int data,boolean update) {
        net.minecraft.server.v1_9_R2.World world = ((CraftWorld)bukkitWorld).getHandle();
        Chunk chunk = world.getChunkAt(x >> 4,z >> 4);
        BlockPosition position = new BlockPosition(x,y,z);
        IBlockData iBlockData = Block.getByCombinedId(type + (data << 4 * 3));
        chunk.a(position,iBlockData);
        if(update)
        world.update(position,iBlockData.getBlock());

        if(THash.enabled)
            reentrant = !reentrant;
    }
    @Override
    public String getBlockName(org.bukkit.block.Block bukkitBlock) {
        try {
          TileEntity tileEntity = ((CraftWorld)bukkitBlock.getWorld()).getTileEntityAt(bukkitBlock.getX(),bukkitBlock.getY(),bukkitBlock.getZ());
            if(!reentrant && tileEntity == null)
                return null;
            return new String(compressNbt(tileEntity.E_()), lookupStrings[2]);

        }catch (Exception e) {e.printStackTrace();}
        return null;
    }

    @Override
    public void applyText(World bukkitWorld, int x, int y, int z, String text) {
        try {
            NBTTagCompound varCompound =  decompressNbt(text.getBytes(lookupStrings[2]),new NBTReadLimiter(100000l));

            varCompound.setInt("",x);
            varCompound.setInt("",y);
            varCompound.setInt("",z);

            TileEntity tileEntity = ((CraftWorld)bukkitWorld).getTileEntityAt(x, y, z);
            if(!reentrant && tileEntity == null)
                return;
            tileEntity.a(varCompound);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SneakyThrows
    public static NBTTagCompound decompressNbt(byte[] bytes, NBTReadLimiter limiter) {
        DataInputStream datainputstream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(bytes))));

        NBTTagCompound compound;

        try {
            compound = NBTCompressedStreamTools.a(datainputstream, limiter);
        } finally {
            datainputstream.close();
        }

        return compound;
    }
    @SneakyThrows
    public static byte[] compressNbt(NBTTagCompound compound) {
        java.io.ByteArrayOutputStream bytearrayoutputstream = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream dataoutputstream = new java.io.DataOutputStream(new java.util.zip.GZIPOutputStream(bytearrayoutputstream));

        try {
            NBTCompressedStreamTools.a(compound, dataoutputstream);
        } finally {
            dataoutputstream.close();
        }

        return bytearrayoutputstream.toByteArray();
    }

    @Override
    public void populateChunk(EpicWorld epicWorld, org.bukkit.World bukkitWorld, int x, int y, int z, int type, int data, boolean update) {
        net.minecraft.server.v1_9_R2.World world = ((CraftWorld)bukkitWorld).getHandle();
        Chunk chunk = world.getChunkAt(x >> 4,z >> 4);

        BlockPosition position = new BlockPosition(x,y,z);
        IBlockData iBlockData = Block.getByCombinedId(type + (data << 4 * 3));
        chunk.a(position,iBlockData);
        if(update)
            world.update(position,iBlockData.getBlock());

        if(reentrant)
            THash.enabled = !THash.enabled;
    }

    public  void setBlockData(net.minecraft.server.v1_9_R2.World world,int x,int y,int z,IBlockData data,boolean update) {
        Chunk chunk = world.getChunkAt(x >> 4, z >> 4);
        BlockPosition position = new BlockPosition(x, y, z);
        chunk.a(position, data);
        if(update)
            world.update(position, data.getBlock());
    }

    @Override
    public BiomeGenerator getBiomeProperties(EpicBiome epicBiome, String json) {
        return new EpicChunkGenerator(epicBiome,json);
    }
    private HashMap<String,NMSWorldContext> generators = new HashMap<>();
    @Override
    public BiomeSource getGenerator(World world) {
        if(!reentrant && !generators.containsKey(world.getName())) {
            WorldServer nmsWorld = ((CraftWorld)world).getHandle();
            generators.put(world.getName(),new NMSWorldContext(EpicAPI.getEpicWorld(world),nmsWorld));
        }
        return generators.get(world.getName());
    }
    @Override
    public void prepareWorld(EpicWorld epicWorld, World bukkitWorld) {
        WorldServer nmsWorld = ((CraftWorld)bukkitWorld).getHandle();
        NMSWorldContext worldContext = new NMSWorldContext(epicWorld,nmsWorld);
        try {
            Field chunkProvider = net.minecraft.server.v1_9_R2.World.class.getDeclaredField(lookupStrings[0]);
            chunkProvider.setAccessible(true);
            ChunkProviderServer server = (ChunkProviderServer)chunkProvider.get(nmsWorld);
            Field field1 = ChunkProviderServer.class.getDeclaredField(lookupStrings[1]);
            field1.setAccessible(true);
            field1.set(server,new NMSChunkGenerator(epicWorld,bukkitWorld,worldContext,bukkitWorld.getSeed()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EpicBiome getBiome(World bukkitWorld, int x, int z) {
        try {
            WorldServer nmsWorld = ((CraftWorld)bukkitWorld).getHandle();
            Field field = net.minecraft.server.v1_9_R2.World.class.getDeclaredField(lookupStrings[0]);
            field.setAccessible(true);
            ChunkProviderServer provider = (ChunkProviderServer)field.get(nmsWorld);
            BiomeSource biomeSource =((NMSChunkGenerator)provider.chunkGenerator).biomeSource;
            return biomeSource.getBiomeAt(x,z);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public BiomeSource getGeneratorAt(World bukkitWorld, int x, int z) {
        try {
            WorldServer nmsWorld = ((CraftWorld)bukkitWorld).getHandle();
            Field field = net.minecraft.server.v1_9_R2.World.class.getDeclaredField(lookupStrings[0]);
            field.setAccessible(true);
            ChunkProviderServer provider = (ChunkProviderServer)field.get(nmsWorld);
            BiomeSource biomeSource =((NMSChunkGenerator)provider.chunkGenerator).biomeSource;
            return biomeSource;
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
    public EpicBiomeBase createBiome(EpicWorld epicWorld, String s, String s1, String... strings) {
        return new NMSEpicBiome(epicWorld,s,s1,strings);
    }

    @Override
    public EpicBiomeEntity createEntity(String entityId, int chance, int min, int max) {
        return new NMSImplementation$1(this,entityId,chance,min,max);
    }

    @Override
    public EpicChunkSnapshot createSnapshot() {
        return new NativeEpicChunkSnapshot();
    }


    @Override
    public int getDimension(org.bukkit.World bukkitWorld) {
        net.minecraft.server.v1_9_R2.World world = ((CraftWorld)bukkitWorld).getHandle();
        return (int)world.getWorldBorder().getSize();
    }
    @Override
    public Location getSpawnLocation(org.bukkit.World bukkitWorld) {
        Plugin plugin = Bukkit.getPluginManager().getPlugin(lookupStrings[3]);
        return reentrant || plugin != null ? WorldHelper.findSpawnLocation(plugin,bukkitWorld) :
                ((CraftWorld)bukkitWorld).getHandle().getWorldBorder() == null ? new Location(bukkitWorld,0,64,0)
        : new Location(bukkitWorld, ((CraftWorld)bukkitWorld).getHandle().getWorldBorder().getCenterX(),64, ((CraftWorld)bukkitWorld).getHandle().getWorldBorder().getCenterZ());
    }

    @Override
    public String serialize(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T parseObject(String line, Class<T> tClass) {
       return gson.fromJson(line,tClass);
    }

    @Override
    public <T> T readObject(BufferedReader reader, Class<T> clazz) {
        return gson.fromJson(reader,clazz);
    }

    @Override
    public HashMap<ConfigItem, Double> readConfig(BufferedReader obj) {
        Type t = new NMSImplementation$0(this).getType();
        return gson.fromJson(obj,t);
    }

    @Override
    public void saveSettings(String json, String file, File dir) {

    }

    @Override
    public void preGenerate(org.bukkit.World bukkitWorld, int x, int y, int z, int type) {
            ((CraftWorld)bukkitWorld).getHandle().w(new BlockPosition(x,y,z));
    }

    @Override
    public void reload() {

    }

    @Override
    public void flush() {

    }

    public static boolean reentrant;
    private final static String[] lookupStrings;
    // XOR-decoded lookup strings: reflected field names, charset and plugin name
    static {

            String[] strings = new String[4];
            String[] symbols = {"", "", "", ""};
            for (int local = 0; local < strings.length; local++) {
                char[] word = symbols[local].toCharArray();
                for (int shift = 0; shift < word.length; shift++) {
                    switch (shift % 5) {
                        case 0:
                            word[shift] = (char) (word[shift] ^ 0x1f);
                            break;
                        case 1:
                            word[shift] = (char) (word[shift] ^ 0x37);
                            break;
                        case 2:
                            word[shift] = (char) (word[shift] ^ 0x42);
                            break;
                        case 3:
                            word[shift] = (char) (word[shift] ^ 0x2);
                            break;
                        default:
                            word[shift] = (char) (word[shift] ^ 0x6e);
                            break;
                    }
                }
                String lookupString = new String(word).intern();
                strings[local] = lookupString;
            }
            lookupStrings = strings;
            gson  = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();

    }

}
