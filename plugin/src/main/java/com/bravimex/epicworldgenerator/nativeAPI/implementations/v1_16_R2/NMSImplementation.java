/*
 * Connects the plugin to the v1_16_R2 server internals. It handles block writes with and without
 * physics, tile-entity NBT copied out and back in as gzip bytes held in a string, biome lookups,
 * and JSON through one shared Gson. injectChunkProvider uses reflection to swap the world's chunk
 * generator for a NativeEpicChunkProvider built around the plugin's biome source.
 * getNativeChunkGenerator and getChunkManager, which getBiomeData calls, cast the generator and
 * its biome source back to those types. On a world that was not injected, those two print a stack
 * trace and return null.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravimex.epicworldgenerator.structures.Structure;
import com.bravimex.epicworldgenerator.BiomeChunkGenerator;
import com.bravimex.epicworldgenerator.ExternalWorldGenerator;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.ConfigurableWorldProvider;
import com.bravimex.epicworldgenerator.EpicChunkProvider;
import com.bravimex.epicworldgenerator.BiomeSource2;
import com.bravimex.epicworldgenerator.nativeAPI.NativeBridge;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.NativeEpicChunkProvider;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.ProtoChunkWriter;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.BiomeSourceImpl;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.BlockStatePalette;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.NativeBiomeGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.WorldBlockWriter;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.structures.StructurePlacer;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.server.v1_16_R2.BiomeBase;
import net.minecraft.server.v1_16_R2.BlockLeaves;
import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.Blocks;
import net.minecraft.server.v1_16_R2.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R2.ChunkGeneratorAbstract;
import net.minecraft.server.v1_16_R2.ChunkProviderServer;
import net.minecraft.server.v1_16_R2.GeneratorSettingBase;
import net.minecraft.server.v1_16_R2.IBlockData;
import net.minecraft.server.v1_16_R2.IRegistry;
import net.minecraft.server.v1_16_R2.IRegistryWritable;
import net.minecraft.server.v1_16_R2.MinecraftKey;
import net.minecraft.server.v1_16_R2.NBTCompressedStreamTools;
import net.minecraft.server.v1_16_R2.NBTReadLimiter;
import net.minecraft.server.v1_16_R2.NBTTagCompound;
import net.minecraft.server.v1_16_R2.NoiseSamplingSettings;
import net.minecraft.server.v1_16_R2.NoiseSettings;
import net.minecraft.server.v1_16_R2.NoiseSlideSettings;
import net.minecraft.server.v1_16_R2.ProtoChunk;
import net.minecraft.server.v1_16_R2.StructureSettings;
import net.minecraft.server.v1_16_R2.TileEntity;
import net.minecraft.server.v1_16_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Registry;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R2.block.CraftBlock;
import org.bukkit.craftbukkit.v1_16_R2.util.CraftMagicNumbers;
import org.bukkit.craftbukkit.v1_16_R2.util.CraftNamespacedKey;

public final class NMSImplementation extends NativeBridge {
    /**
     * The name-shadowing exclusion applies only while deserializing. Maps with complex keys are
     * written as arrays of key-value pairs, and the output is pretty printed.
     */
    private static final Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(new InheritedFieldExclusion()).enableComplexMapKeySerialization().setPrettyPrinting().create();

    /**
     * Makes the leaf non-persistent with distance 4 and places it with setTypeUpdate, so the
     * server applies its normal block updates. The type must be a block with both leaf properties,
     * or setting them fails.
     */
    @Override
    public void setBlockUpdate(World world, Material type, byte data, int x, int y, int z) {
        net.minecraft.server.v1_16_R2.World nmsWorld = ((CraftWorld)world).getHandle();
        IBlockData block = (IBlockData)CraftMagicNumbers.getBlock((Material)type).getBlockData().set(BlockLeaves.PERSISTENT, false);
        block = (IBlockData)block.set(BlockLeaves.DISTANCE, 4);
        nmsWorld.setTypeUpdate(new BlockPosition(x, y, z), block);
    }

    @Override
    public BlockEditor getStructureAccess(World world) {
        WorldServer nmsWorld = ((CraftWorld)world).getHandle();
        return new WorldBlockWriter(nmsWorld);
    }

    /**
     * Places a persistent leaf with distance 7 by writing directly into its chunk with the flag
     * false, not through the world's update path. x >> 4 rounds down to the chunk coordinate: x =
     * 35 gives chunk 2, and x = -1 gives chunk -1.
     */
    @Override
    public void setBlockSilent(World world, Material type, byte data, int x, int y, int z) {
        net.minecraft.server.v1_16_R2.World nmsWorld = ((CraftWorld)world).getHandle();
        IBlockData block = (IBlockData)CraftMagicNumbers.getBlock((Material)type).getBlockData().set(BlockLeaves.PERSISTENT, true);
        block = (IBlockData)block.set(BlockLeaves.DISTANCE, 7);
        nmsWorld.getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), block, false);
    }

    /**
     * The same chunk-level write with the material's default state, passing the physics flag on to
     * the chunk.
     */
    @Override
    public void setBlockChunk(World world, int x0, int y0, int z0, Material type, boolean physics) {
        net.minecraft.server.v1_16_R2.World nmsWorld = ((CraftWorld)world).getHandle();
        IBlockData block = CraftMagicNumbers.getBlock((Material)type).getBlockData();
        nmsWorld.getChunkAt(x0 >> 4, z0 >> 4).setType(new BlockPosition(x0, y0, z0), block, physics);
    }

    /**
     * PERSISTENT is read only when the block is leaves. Any wood block returns true on its own,
     * because && binds tighter than ||.
     */
    @Override
    public boolean isPersistentLeaf(World world, int x, int y, int z) {
        BlockPosition pos = new BlockPosition(x, y, z);
        net.minecraft.server.v1_16_R2.World nmsWorld = ((CraftWorld)world).getHandle();
        Material type = CraftMagicNumbers.getMaterial(nmsWorld.getType(pos).getBlock());
        if (MaterialUtil.isLeaves(type) && ((Boolean)nmsWorld.getType(pos).get(BlockLeaves.PERSISTENT)).booleanValue() || MaterialUtil.isWood(type)) {
            return true;
        }
        return false;
    }

    /**
     * Saves the tile entity's NBT, gzips it, and turns each byte into one char via ISO-8859-1.
     * That mapping is one-to-one for all 256 byte values, so setTileEntityNbt gets back the exact
     * bytes with getBytes. Returns null when the position has no tile entity or anything throws.
     */
    @Override
    public String getTileEntityNbt(Block block) {
        try {
            CraftWorld world = (CraftWorld)block.getWorld();
            TileEntity te = world.getHandle().getTileEntity(new BlockPosition(block.getX(), block.getY(), block.getZ()));
            if (te == null) {
                return null;
            }
            NBTTagCompound blockEntityData = te.b();
            byte[] nbtBlock = NMSImplementation.compressNbt(blockEntityData);
            return new String(nbtBlock, "ISO-8859-1");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always returns null in this implementation.
     */
    @Override
    public Structure getWorldSettings(String path, World world) {
        return null;
    }

    /**
     * Reverses getTileEntityNbt, with the read limiter capping the decoded NBT at 100000. The
     * stored x, y and z are overwritten, so data copied from another place loads at the target
     * position. The tile entity must already exist, so the block must be placed before this call;
     * otherwise the data is dropped without an error.
     */
    @Override
    public void setTileEntityNbt(World world, int x, int y, int z, String nbt) {
        try {
            NBTTagCompound blockEntityData = NMSImplementation.decompressNbt(nbt.getBytes("ISO-8859-1"), new NBTReadLimiter(100000L));
            blockEntityData.setInt("x", x);
            blockEntityData.setInt("y", y);
            blockEntityData.setInt("z", z);
            TileEntity te = ((CraftWorld)world).getHandle().getTileEntity(new BlockPosition(x, y, z));
            if (te == null) {
                return;
            }
            te.load(te.getBlock(), blockEntityData);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Each call returns a new BlockStatePalette.
     */
    @Override
    public StructurePlacer getStructureProvider() {
        return new BlockStatePalette();
    }

    @Override
    public BiomeChunkGenerator createBiomeWrapper(Biome2 currentWorldBiome, Biome biome2) {
        return new NativeBiomeGenerator(currentWorldBiome, biome2);
    }

    /**
     * First reads the biome registry and fetches the world's chunkProvider by reflection. It
     * reuses the current generator's structure settings. When that generator is a
     * ChunkGeneratorAbstract, it also takes its generator settings from the supplier in field h;
     * any other generator gets getDefaultSettings. createBiomeSourceFor runs twice, so the
     * BiomeSourceImpl wrapper and the provider each receive their own biome source instance.
     */
    @Override
    public void injectChunkProvider(EpicWorld epicWorld, World world) {
        WorldServer nmsWorld = ((CraftWorld)world).getHandle();
        WorldServer wsp = nmsWorld;
        IRegistryWritable<BiomeBase> biomeRegistry = nmsWorld.r().b(IRegistry.ay);
        ChunkProviderServer cps = (ChunkProviderServer)ReflectionUtil.accessorFor(nmsWorld, WorldServer.class).getField("chunkProvider");
        BiomeSourceImpl biomeSourceCustom = new BiomeSourceImpl(this.createBiomeSourceFor(epicWorld), biomeRegistry);
        StructureSettings structureSettings = cps.chunkGenerator.getSettings();
        GeneratorSettingBase generatorSettings;
        if (cps.chunkGenerator instanceof ChunkGeneratorAbstract) {
            ChunkGeneratorAbstract generatorAbstract = (ChunkGeneratorAbstract)cps.chunkGenerator;
            Supplier supplier = ReflectionUtil.accessorFor(generatorAbstract, ChunkGeneratorAbstract.class).getField("h", Supplier.class);
            generatorSettings = (GeneratorSettingBase)supplier.get();
        } else {
            generatorSettings = NMSImplementation.getDefaultSettings(world.getEnvironment());
        }
        BiomeSource2 biomeSource = this.createBiomeSourceFor(epicWorld);
        NativeEpicChunkProvider generator = new NativeEpicChunkProvider(biomeSourceCustom, structureSettings, generatorSettings, biomeSource, epicWorld, wsp);
        // The new generator is set on the chunk provider first. The next line reads
        // cps.chunkGenerator back, so playerChunkMap gets that same generator and both hold one
        // instance. In the reverse order, playerChunkMap would get the old generator.
        ReflectionUtil.accessorFor(cps, ChunkProviderServer.class).setField("chunkGenerator", generator);
        ReflectionUtil.accessorFor(cps.playerChunkMap).setField("chunkGenerator", cps.chunkGenerator);
    }

    private static GeneratorSettingBase createGeneratorSettings(StructureSettings structureSettings, boolean surfaceGeneration, GeneratorSettingBase fallBack) {
        NoiseSettings noiseSettings = new NoiseSettings(256, new NoiseSamplingSettings(0.9999999814507745, 0.9999999814507745, 80.0, 160.0), new NoiseSlideSettings(-10, 3, 0), new NoiseSlideSettings(-30, 0, 0), 1, 2, 1.0, -0.46875, true, true, false, surfaceGeneration);
        return ReflectionUtil.newInstance(GeneratorSettingBase.class, new Class[]{StructureSettings.class, NoiseSettings.class, IBlockData.class, IBlockData.class, Integer.class, Integer.class, Integer.class, Boolean.class}, new Object[]{structureSettings, noiseSettings, Blocks.STONE.getBlockData(), Blocks.WATER.getBlockData(), -10, 0, 63, false});
    }

    public static GeneratorSettingBase getDefaultSettings(World.Environment env) {
        return GeneratorSettingBase.i();
    }

    private StructureSettings getStructureSettings(World.Environment environment) {
        return new StructureSettings(Optional.empty(), StructureSettings.b);
    }

    /**
     * If the world was not injected, the cast to NativeEpicChunkProvider throws inside the try.
     * The method then prints the trace and returns null.
     */
    @Override
    public EpicChunkProvider getNativeChunkGenerator(EpicWorld epicWorld) {
        WorldServer wsp = ((CraftWorld)epicWorld.getBukkitWorld()).getHandle();
        try {
            ChunkProviderServer cps = (ChunkProviderServer)ReflectionUtil.accessorFor(wsp, WorldServer.class).getField("chunkProvider");
            NativeEpicChunkProvider epicChunkProvider = (NativeEpicChunkProvider)ReflectionUtil.accessorFor(cps, ChunkProviderServer.class).getField("chunkGenerator");
            return epicChunkProvider.getWorldGenerator();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Biome2 getBiomeData(World world, int x, int z) {
        return this.getChunkManager(world).getBiome(x, z);
    }

    /**
     * The cast expects the generator's biome source to be the BiomeSourceImpl that
     * injectChunkProvider installs. getBiomeData sends its x, z lookups to the BiomeSource2
     * returned here.
     */
    @Override
    public BiomeSource2 getChunkManager(World world) {
        try {
            net.minecraft.server.v1_16_R2.World nmsWorld = ((CraftWorld)world).getHandle();
            ChunkProviderServer cps = (ChunkProviderServer)ReflectionUtil.accessorFor(nmsWorld, WorldServer.class).getField("chunkProvider");
            BiomeSourceImpl biomeSource = (BiomeSourceImpl)cps.chunkGenerator.getWorldChunkManager();
            return biomeSource.getBiomeSource();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Drops the namespace from the biome key, so minecraft:plains gives plains.
     */
    @Override
    public String getBiomeName(Biome biome2) {
        return biome2.getKey().getKey();
    }

    /**
     * Returns null when the biome registry has nothing under the parsed key.
     */
    @Override
    public Biome getBiomeFromId(String name) {
        return (Biome)((Object)Registry.BIOME.get(CraftNamespacedKey.fromString((String)name)));
    }

    /**
     * createChunkData wraps no proto chunk. createProtoChunk wraps a new one at chunk coordinates
     * x2, z2.
     */
    @Override
    public NativeChunk createChunkData() {
        return new ProtoChunkWriter(null);
    }

    @Override
    public NativeChunk createProtoChunk(int x2, int z2, World world) {
        return new ProtoChunkWriter(new ProtoChunk(new ChunkCoordIntPair(x2, z2), null));
    }

    /**
     * The border size is a double and is cut to an int, so 5999.9 gives 5999.
     */
    @Override
    public int getWorldBorderSize(World world) {
        return (int)world.getWorldBorder().getSize();
    }

    /**
     * Both toJson overloads serialize by the object's runtime class.
     */
    @Override
    public String toJson(Object object, Class type) {
        return gson.toJson(object);
    }

    @Override
    public String toJson(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T fromJson(String content, Class<T> type) {
        return gson.fromJson(content, type);
    }

    @Override
    public <T> T fromJson(BufferedReader in, Class<T> type) {
        return gson.fromJson(in, type);
    }

    @Override
    public void clearBlock(World world, int x, int y, int z, int skyLight) {
    }

    @Override
    public boolean isNativeWorld(World world) {
        return false;
    }

    /**
     * Uses the biome registry of the first loaded world, so at least one world must be loaded. The
     * name is lowercased first, so PLAINS and plains find the same key, and a name without a
     * namespace is read as minecraft.
     */
    @Override
    public Biome getBiomeByName(String name) {
        WorldServer seed = ((CraftWorld)Bukkit.getWorlds().get(0)).getHandle();
        IRegistryWritable<BiomeBase> biomeRegistry = seed.r().b(IRegistry.ay);
        return CraftBlock.biomeBaseToBiome(biomeRegistry, biomeRegistry.get(new MinecraftKey(name.toLowerCase())));
    }

    @Override
    public void reset() {
    }

    /**
     * The streams are layered as byte array, gzip, buffer, data input. The finally block closes
     * the chain even when parsing fails, and any checked exception leaves through sneakyThrow
     * unchanged.
     */
    private static NBTTagCompound decompressNbt(byte[] nbtBlock, NBTReadLimiter guard) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(nbtBlock))));
            try {
                NBTTagCompound nBTTagCompound = NBTCompressedStreamTools.a(in, guard);
                return nBTTagCompound;
            }
            finally {
                in.close();
            }
        }
        catch (Throwable throwable) {
            throw NMSImplementation.sneakyThrow(throwable);
        }
    }

    /**
     * out1 is closed before toByteArray because closing the gzip stream writes its last block and
     * trailer. Bytes taken earlier would form a cut-off gzip stream.
     */
    private static byte[] compressNbt(NBTTagCompound blockEntityData) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream out1 = new DataOutputStream(new GZIPOutputStream(out));
            try {
                NBTCompressedStreamTools.a(blockEntityData, out1);
            }
            finally {
                out1.close();
            }
            return out.toByteArray();
        }
        catch (Throwable throwable) {
            throw NMSImplementation.sneakyThrow(throwable);
        }
    }

    private void setBlockState(net.minecraft.server.v1_16_R2.World nmsWorld, int x, int y, int z, IBlockData state, boolean physics) {
        nmsWorld.getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), state, physics);
    }

    /**
     * Picks the biome source in this order: a color map wins first. Next comes a custom
     * distributor class, built through its public constructor that takes an EpicWorld. If that
     * class is absent or building it throws, the configurable provider is used.
     */
    private BiomeSource2 createBiomeSourceFor(EpicWorld epicWorld) {
        if (epicWorld.hasColorMap()) {
            return new ExternalWorldGenerator(epicWorld);
        }
        if (epicWorld.getCustomBiomeDistributorClass() != null) {
            try {
                return (BiomeSource2)epicWorld.getCustomBiomeDistributorClass().getConstructor(EpicWorld.class).newInstance(epicWorld);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ConfigurableWorldProvider(epicWorld);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), so the compiler
        // treats that path as ending there.
        throw (T) thrown;
    }
}
