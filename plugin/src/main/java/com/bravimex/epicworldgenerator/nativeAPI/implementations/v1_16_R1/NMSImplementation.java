/*
 * Implements the bridge for the 1.16 server internals by casting Bukkit objects to their
 * CraftBukkit handles and calling server code directly, using reflection wherever a field is not
 * public. The central step is injectChunkProvider, which swaps the world's chunk generator for a
 * NativeEpicChunkProvider built around the plugin's biome sources. getChunkManager and
 * getNativeChunkGenerator later read that generator back; if the injection has not happened, each
 * prints a trace and returns null. Tile-entity NBT travels as gzip bytes held in an ISO-8859-1
 * string, and all JSON goes through one shared Gson instance.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravimex.epicworldgenerator.structures.Structure;
import com.bravimex.epicworldgenerator.BiomeChunkGenerator;
import com.bravimex.epicworldgenerator.ExternalWorldGenerator;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.ConfigurableWorldProvider;
import com.bravimex.epicworldgenerator.nativeAPI.NativeBridge;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.BlockStateStore;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.EpicBiomeSource;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.NativeChunkGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.NativeEpicChunkProvider;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.NmsBlockAccessor;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.ProtoChunkBlockSetter;
import com.bravimex.epicworldgenerator.BiomeSource2;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.structures.StructurePlacer;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;
import com.bravimex.epicworldgenerator.EpicChunkProvider;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import lombok.Lombok;

import net.minecraft.server.v1_16_R1.BiomeBase;
import net.minecraft.server.v1_16_R1.BlockLeaves;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.Blocks;
import net.minecraft.server.v1_16_R1.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R1.ChunkGeneratorAbstract;
import net.minecraft.server.v1_16_R1.ChunkProviderServer;
import net.minecraft.server.v1_16_R1.GeneratorSettingBase;
import net.minecraft.server.v1_16_R1.IBlockData;
import net.minecraft.server.v1_16_R1.IRegistry;
import net.minecraft.server.v1_16_R1.MinecraftKey;
import net.minecraft.server.v1_16_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_16_R1.NBTReadLimiter;
import net.minecraft.server.v1_16_R1.NBTTagCompound;
import net.minecraft.server.v1_16_R1.NoiseSamplingSettings;
import net.minecraft.server.v1_16_R1.NoiseSettings;
import net.minecraft.server.v1_16_R1.NoiseSlideSettings;
import net.minecraft.server.v1_16_R1.ProtoChunk;
import net.minecraft.server.v1_16_R1.StructureSettings;
import net.minecraft.server.v1_16_R1.TileEntity;
import net.minecraft.server.v1_16_R1.WorldServer;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_16_R1.util.CraftMagicNumbers;

public final class NMSImplementation extends NativeBridge {


    /**
     * Shared by every JSON call. The exclusion strategy applies only to deserialization, complex
     * map keys are written as arrays of key-value pairs instead of through toString, and the
     * output is indented.
     */
    private static final Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(new InheritedFieldExclusionStrategy()).enableComplexMapKeySerialization().setPrettyPrinting().create();

    @Override
    public void setBlockUpdate(World world, Material cat, byte i, int x, int y, int z) {
        // Builds a non-persistent leaf state with distance 4 and places it through setTypeUpdate,
        // so neighbours are notified; the material's block state must carry both leaf properties.
        IBlockData iblockdata = CraftMagicNumbers.getBlock(cat).getBlockData().set(BlockLeaves.PERSISTENT, false);
        iblockdata = iblockdata.set(BlockLeaves.DISTANCE, 4);
        ((CraftWorld) world).getHandle().setTypeUpdate(new BlockPosition(x, y, z), iblockdata);
    }

    @Override
    public BlockEditor getStructureAccess(World world) {
        WorldServer nmsWorld = ((CraftWorld) world).getHandle();
        return new NmsBlockAccessor(nmsWorld);
    }

    @Override
    public void setBlockSilent(World world, Material mat, byte i, int x, int y, int z) {
        // Marks the leaves persistent at distance 7 and writes into the chunk with the physics
        // flag false, so no neighbour updates run. x >> 4 rounds toward negative infinity, so x =
        // -1 lands in chunk -1, not chunk 0.
        IBlockData iblockdata = CraftMagicNumbers.getBlock(mat).getBlockData().set(BlockLeaves.PERSISTENT, true);
        iblockdata = iblockdata.set(BlockLeaves.DISTANCE, 7);
        ((CraftWorld) world).getHandle().getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), iblockdata, false);
    }

    /**
     * Uses the material's default block state and passes the boolean straight through as the
     * chunk's physics flag.
     */
    @Override
    public void setBlockChunk(World world, int x, int y, int z, Material type, boolean physics) {
        ((CraftWorld) world).getHandle().getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), CraftMagicNumbers.getBlock(type).getBlockData(), physics);
    }

    @Override
    public boolean isPersistentLeaf(World bukkitWorld, int x, int y, int z) {
        BlockPosition pos = new BlockPosition(x, y, z);
        net.minecraft.server.v1_16_R1.World world = ((CraftWorld) bukkitWorld).getHandle();
        Material mat = CraftMagicNumbers.getMaterial(world.getType(pos).getBlock());
        // && binds tighter than ||, so this is true for persistent leaves or for any wood block,
        // whatever its state.
        if (MaterialUtil.isLeaves(mat) && world.getType(pos).get(BlockLeaves.PERSISTENT) || MaterialUtil.isWood(mat))
            return true;

        return false;
    }

    @Override
    public String getTileEntityNbt(Block block) {
        // Returns null both when the block has no tile entity and when saving fails.
        try {
            CraftWorld world = (CraftWorld) block.getWorld();
            TileEntity tile = world.getHandle().getTileEntity(new BlockPosition(block.getX(), block.getY(), block.getZ()));
            if (tile == null) {
                return null;
            }
            // tile.b() yields the entity's tag. ISO-8859-1 maps each byte one-to-one onto chars
            // 0-255, so setTileEntityNbt recovers the exact gzip bytes with getBytes on the same
            // charset.
            byte[] bytes = compressNbt(tile.b());
            return new String(bytes, "ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Structure getWorldSettings(String settingsName, World world) {
        return null;
    }

    @Override
    public void setTileEntityNbt(World world, int x, int y, int z, String nbt) {
        try {
            // Decodes a string produced by getTileEntityNbt; the read limiter caps how much the
            // read may consume.
            NBTTagCompound tag = decompressNbt(nbt.getBytes("ISO-8859-1"), new NBTReadLimiter(100000L));
            // The stored coordinates are overwritten so that the tag describes the target block
            // rather than the block it was copied from.
            tag.setInt("x", x);
            tag.setInt("y", y);
            tag.setInt("z", z);
            TileEntity tile = ((CraftWorld) world).getHandle().getTileEntity(new BlockPosition(x, y, z));
            // Nothing is loaded if no tile entity exists here, so the block has to be placed
            // before its NBT is applied.
            if (tile == null) {
                return;
            }
            tile.load(tile.getBlock(), tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public StructurePlacer getStructureProvider() {
        return new BlockStateStore();
    }

    @Override
    public BiomeChunkGenerator createBiomeWrapper(Biome2 merge, Biome biome) {
        return new NativeChunkGenerator(merge, biome);
    }


    @Override
    public void injectChunkProvider(EpicWorld config, World bukkitWorld) {
        final net.minecraft.server.v1_16_R1.WorldServer world = ((CraftWorld) bukkitWorld).getHandle();
        // chunkProvider is read by reflection. The old provider stays in place, and only its
        // generator field is swapped further down.
        ChunkProviderServer oldProvider = (ChunkProviderServer) ReflectionUtil.accessorFor(world, WorldServer.class).getField("chunkProvider");
        // Two separate biome sources are built from the config: this one is wrapped for the
        // server's biome lookups, and the second one, built below, goes to the provider directly.
        BiomeSource2 generatorSource = createBiomeSource(config);
        EpicBiomeSource biomeSource = new EpicBiomeSource(generatorSource);

        StructureSettings structureSettings = oldProvider.chunkGenerator.getSettings();
        GeneratorSettingBase generatorSettings;
        // An existing noise-based generator supplies its own settings through its field h; any
        // other generator falls back to getSettingsForEnvironment.
        if (oldProvider.chunkGenerator instanceof ChunkGeneratorAbstract) {
            generatorSettings = ReflectionUtil.accessorFor(oldProvider.chunkGenerator, ChunkGeneratorAbstract.class).getField("h", GeneratorSettingBase.class);
            System.out.println(generatorSettings.a().b().a());
        } else {
            generatorSettings = getSettingsForEnvironment(bukkitWorld.getEnvironment());
        }
        BiomeSource2 biomeSource2 = createBiomeSource(config);
        NativeEpicChunkProvider cgen = new NativeEpicChunkProvider(biomeSource, structureSettings, generatorSettings, biomeSource2, config, world);
        // Swaps the generator on the existing provider. The next line must run after this one: it
        // reads oldProvider.chunkGenerator, which now holds cgen, and gives that same instance to
        // playerChunkMap so that both use the new generator.
        ReflectionUtil.accessorFor(oldProvider, ChunkProviderServer.class).setField("chunkGenerator", cgen);
        ReflectionUtil.accessorFor(oldProvider.playerChunkMap).setField("chunkGenerator", oldProvider.chunkGenerator);
    }

    private static GeneratorSettingBase createGeneratorSettings(StructureSettings structureSettings, boolean canSpawn, GeneratorSettingBase.a mod) {
        Class<?>[] constructorArgs = new Class<?>[]{StructureSettings.class, NoiseSettings.class, IBlockData.class, IBlockData.class, Integer.class, Integer.class, Integer.class, Boolean.class};
        Object[] initArgs = new Object[8];
        initArgs[0] = structureSettings;
        initArgs[1] = new NoiseSettings(256,
                new NoiseSamplingSettings(0.9999999814507745D, 0.9999999814507745D, 80.0D, 160.0D),
                new NoiseSlideSettings(-10, 3, 0),
                new NoiseSlideSettings(-30, 0, 0),
                1,
                2,
                1.0D,
                -0.46875D,
                true,
                true,
                false,
                canSpawn);
        initArgs[2] = Blocks.STONE.getBlockData();
        initArgs[3] = Blocks.WATER.getBlockData();
        initArgs[4] = -10;
        initArgs[5] = 0;
        initArgs[6] = 63;
        initArgs[7] = false;
        return ReflectionUtil.newInstance(GeneratorSettingBase.class, constructorArgs, initArgs);
    }

    public static GeneratorSettingBase getSettingsForEnvironment(World.Environment env) {
        // Reads the static map in GeneratorSettingBase.a's field h by reflection and takes the
        // entry under the overworld key; an access failure prints a trace and returns null.
        Field f = ReflectionUtil.findField(GeneratorSettingBase.a.class, "h");
        f.setAccessible(true);
        try {
            return ((GeneratorSettingBase.a) ((Map<?, ?>) f.get(null)).get(new MinecraftKey("overworld"))).b();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    private StructureSettings createStructureSettings(World.Environment env) {
        StructureSettings structureSettings;
        structureSettings = new StructureSettings(Optional.empty(), StructureSettings.b);
        return structureSettings;
    }

    @Override
    public EpicChunkProvider getNativeChunkGenerator(EpicWorld config) {
        net.minecraft.server.v1_16_R1.WorldServer world = ((CraftWorld) config.getBukkitWorld()).getHandle();
        try {
            ChunkProviderServer cps = (ChunkProviderServer) ReflectionUtil.accessorFor(world, WorldServer.class).getField("chunkProvider");
            // The cast fails when the generator was never injected; the exception is printed and
            // null is returned.
            return ((NativeEpicChunkProvider) ReflectionUtil.accessorFor(cps, ChunkProviderServer.class).getField("chunkGenerator")).getChunkProvider();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Biome2 getBiomeData(World bukkitWorld, int x, int z) {
        return getChunkManager(bukkitWorld).getBiome(x, z);
    }

    @Override
    public String getBiomeName(Biome biome) {
        // Looks up the registry by the lower-cased enum name and returns the numeric registry id
        // as text; getBiomeFromId parses that text back, so the two methods round-trip.
        BiomeBase biomeBase = (BiomeBase) IRegistry.BIOME.get(new MinecraftKey(biome.toString().toLowerCase()));
        return IRegistry.BIOME.a(biomeBase) + "";
    }

    @Override
    public Biome getBiomeFromId(String id) {
        // Integer.valueOf throws NumberFormatException for text that is not a whole number.
        BiomeBase biomeBase = IRegistry.BIOME.fromId(Integer.valueOf(id));
        return CraftBlock.biomeBaseToBiome(biomeBase);
    }

    @Override
    public BiomeSource2 getChunkManager(World world) {
        try {
            WorldServer nmsWorld = ((CraftWorld) world).getHandle();
            ChunkProviderServer cps = (ChunkProviderServer) ReflectionUtil.accessorFor(nmsWorld, WorldServer.class).getField("chunkProvider");
            // This works only after injectChunkProvider has installed a generator whose biome
            // source is an EpicBiomeSource; otherwise the cast fails and null is returned.
            EpicBiomeSource biomeSource = (EpicBiomeSource) cps.chunkGenerator.getWorldChunkManager();
            return biomeSource.getBiomeSource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public NativeChunk createChunkData() {
        // Passes null as the wrapped chunk; createProtoChunk is the form that wraps a real
        // ProtoChunk.
        return new ProtoChunkBlockSetter(null);
    }


    @Override
    public NativeChunk createProtoChunk(int x, int z, World world) {
        // The coordinates are chunk indices, not block positions.
        ProtoChunk chunk = new ProtoChunk(new ChunkCoordIntPair(x, z), null);
        return new ProtoChunkBlockSetter(chunk);
    }


    @Override
    public int getWorldBorderSize(World bukkitWorld) {
        // The cast drops any fractional part of the border size, so 100.7 becomes 100.
        return (int) bukkitWorld.getWorldBorder().getSize();
    }

    @Override
    public String toJson(Object object, Class type) {
        return gson.toJson(object);
    }

    @Override
    public String toJson(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T fromJson(String string, Class<T> type) {
        return gson.fromJson(string, type);
    }

    @Override
    public <T> T fromJson(BufferedReader string, Class<T> type) {
        return gson.fromJson(string, type);
    }

    @Override
    public void clearBlock(World world, int x, int y, int z, int data) {

    }

    @Override
    public boolean isNativeWorld(World world) {
        return false;
    }

    @Override
    public Biome getBiomeByName(String name) {
        BiomeBase base = IRegistry.BIOME.get(new MinecraftKey(name.toLowerCase()));
        return CraftBlock.biomeBaseToBiome(base);
    }


    @Override
    public void reset() {


    }


    private static NBTTagCompound decompressNbt(byte[] b, NBTReadLimiter l) {
        // Reverses compressNbt by gunzipping and then reading the tag. sneakyThrow rethrows
        // checked exceptions without declaring them, and the public callers catch them as
        // Exception.
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(b))))) {
            NBTTagCompound tag = NBTCompressedStreamTools.a(in, l);
            in.close();
            return tag;
        } catch (final Throwable t) {

            throw Lombok.sneakyThrow(t);
        }
    }

    private static byte[] compressNbt(NBTTagCompound tag) {
        try (ByteArrayOutputStream b = new ByteArrayOutputStream(); final DataOutputStream out = new DataOutputStream(new GZIPOutputStream(b))) {
            NBTCompressedStreamTools.a(tag, out);
            // Closing the stream makes GZIP write its trailer and flush into b; reading b before
            // the close would give truncated data.
            out.close();
            return b.toByteArray();
        } catch (final Throwable t) {

            throw Lombok.sneakyThrow(t);
        }
    }

    private void setBlockInternal(net.minecraft.server.v1_16_R1.World world, int x, int y, int z, IBlockData blockData, boolean applyPhysics) {
        world.getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), blockData, applyPhysics);
    }


    private BiomeSource2 createBiomeSource(EpicWorld config) {
        // A config with a color map is generated by ExternalWorldGenerator, and any other config
        // by ConfigurableWorldProvider.
        if (config.hasColorMap()) {
            return new ExternalWorldGenerator(config);
        }
        return new ConfigurableWorldProvider(config);

    }

}
