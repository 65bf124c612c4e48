/*
 * Connects the plugin's version-neutral GeneratorBridge calls to the 1.16 R2 server internals by
 * casting each Bukkit world to CraftWorld and working on the WorldServer and chunks beneath it.
 * The central path is prepareChunk. It reads the server's chunk provider through reflection, wraps
 * a chunk manager in a NativeBiomeSource and a NativeEpicChunkProvider, and writes the new
 * generator back into the provider and its player chunk map. getChunkData and getChunkProvider
 * later read those same reflected fields and cast what they find, so they return null (after
 * printing the cast failure) for a world whose generator was not installed this way. Tile-entity
 * data travels as gzip-compressed NBT carried in a String, and all JSON goes through one shared
 * Gson instance.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravimex.epicworldgenerator.ChunkStrings;
import com.bravimex.epicworldgenerator.ChunkManagerLegacy;
import com.bravimex.epicworldgenerator.CustomWorld;
import com.bravimex.epicworldgenerator.ChunkGenerator2;
import com.bravimex.epicworldgenerator.TerrainChunkGenerator;
import com.bravimex.epicworldgenerator.BlockDataProvider;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.ChunkManagerCustom;
import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;
import com.bravimex.epicworldgenerator.nativeAPI.GeneratorBridge;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.BlockStatePalette;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.NativeEpicChunkProvider;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.NativeBiomeGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.WorldBlockEditor;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.NativeBiomeSource;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.ProtoChunkEditor;
import com.bravimex.epicworldgenerator.NbtStrings;
import com.bravimex.epicworldgenerator.structures.StructureWorld;
import com.bravimex.epicworldgenerator.structures.BlockStore;
import com.bravimex.epicworldgenerator.utils.MaterialHelper;
import com.bravimex.epicworldgenerator.utils.ReflectionAccessor;
import com.bravimex.epicworldgenerator.BaseSurfaceBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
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

public final class NMSImplementation extends GeneratorBridge {

    /**
     * Shared by serialize, serializeAs, readValue and readStream. The exclusion strategy is
     * registered for deserialization only; it drops any field whose name a superclass also
     * declares, which would otherwise make Gson reject the class for duplicate field names. Maps
     * with non-string keys are written as arrays of key-value pairs, and output is indented.
     */
    private final static Gson gson = new GsonBuilder()
            .addDeserializationExclusionStrategy(new SuperFieldExclusionStrategy())
            .enableComplexMapKeySerialization()
            .setPrettyPrinting()
            .create();

    @Override public void placeBlock(final World bukkitWorld, final Material material, final byte data, final int x, final int y, final int z) {
        // Takes the material's default state and forces the leaf properties to non-persistent with
        // distance 4. setTypeUpdate then sends the change through the world's normal block-update
        // path rather than writing into the chunk directly.
        final IBlockData defaultData = CraftMagicNumbers.getBlock(material).getBlockData().set(BlockLeaves.PERSISTENT, false).set(BlockLeaves.DISTANCE, 4);
        ((net.minecraft.server.v1_16_R2.World) ((CraftWorld) bukkitWorld).getHandle()).setTypeUpdate(new BlockPosition(x, y, z), defaultData);
    }

    @Override
    public StructureWorld getStructureFactory(World bukkitWorld){
        final WorldServer world = ((CraftWorld) bukkitWorld).getHandle();
        return new WorldBlockEditor(world);
    }

    @Override
    public void setBlockWithMeta(final World bukkitWorld, final Material material, final byte data, final int x, final int y, final int z) {
        // Unlike placeBlock, this marks the state persistent with distance 7 and writes straight
        // into the chunk, passing false as the chunk-level flag. The chunk index comes from an
        // arithmetic shift, which floors: x = 17 gives chunk 1, and x = -1 gives chunk -1, not 0.
        final IBlockData defaultData = CraftMagicNumbers.getBlock(material).getBlockData().set(BlockLeaves.PERSISTENT, true).set(BlockLeaves.DISTANCE, 7);
        ((net.minecraft.server.v1_16_R2.World) ((CraftWorld) bukkitWorld).getHandle()).getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), defaultData, false);
    }

    @Override public void setBlockAt(final World bukkitWorld, final int x, final int y, final int z, final Material material, final boolean doPhysicsUpdate) {
        // Uses the material's unmodified default state and forwards doPhysicsUpdate as the
        // chunk-level flag, with the same shift-by-4 chunk lookup as setBlockWithMeta.
        final IBlockData data = CraftMagicNumbers.getBlock(material).getBlockData();
        ((net.minecraft.server.v1_16_R2.World) ((CraftWorld) bukkitWorld).getHandle()).getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), data, doPhysicsUpdate);
    }

    @Override public boolean isBlockEmpty(final World bukkitWorld, final int x, final int y, final int z) {
        final BlockPosition blockPosition = new BlockPosition(x, y, z);

        final net.minecraft.server.v1_16_R2.World world = ((CraftWorld) bukkitWorld).getHandle();
        final Material material = CraftMagicNumbers.getMaterial(world.getType(blockPosition).getBlock());
        // Returns true when MaterialHelper counts the material as wood, or as leaves whose state
        // is persistent. The persistence property is read only after isLeaves passes, so the
        // property is never requested from a non-leaf state.
        return (MaterialHelper.isLeaves(material) && world.getType(blockPosition).get(BlockLeaves.PERSISTENT)) || MaterialHelper.isWood(material);
    }

    @Override
    public String getBlockTypeName(Block block) {
        try {
            // Only blocks that carry a tile entity produce a value; any other block yields null.
            final TileEntity tileEntity = ((CraftWorld) block.getWorld()).getHandle().getTileEntity(new BlockPosition(block.getX(), block.getY(), block.getZ()));
            if (tileEntity == null) return null;
            // tileEntity.b() supplies the entity's NBT compound and compressNbt gzips it. The
            // bytes are then decoded as a String in the charset named by the decoded constant, so
            // setBlockByName must encode with a charset that maps that String back to the same
            // bytes.
            final byte[] compressed = compressNbt(tileEntity.b());
            return new String(compressed, ChunkStrings.decodeString(""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BlockDataProvider getStructureDefinition(String name, World world) {
        return null;
    }

    @Override
    public void setBlockByName(World world, int x, int y, int z, String blockName) {
        try {
            // Reverses getBlockTypeName: the String goes back to bytes, then is gunzipped and
            // parsed under a read limiter of 100000.
            final NBTTagCompound nbt = decompressNbt(blockName.getBytes(NbtStrings.decodeString("")), new NBTReadLimiter(100000));
            // Stores the target x, y and z in the compound before it is loaded, so the same stored
            // string can be applied at any position.
            nbt.setInt(ChunkStrings.decodeString(""), x);
            nbt.setInt(NbtStrings.decodeString(""), y);
            nbt.setInt(ChunkStrings.decodeString(""), z);
            final TileEntity tileEntity = ((CraftWorld) world).getHandle().getTileEntity(new BlockPosition(x, y, z));

            // Only an existing tile entity is updated; if the target block has none, the data is
            // dropped without notice. load receives the entity's current block state together with
            // the NBT.
            if (tileEntity == null) return;
            tileEntity.load(tileEntity.getBlock(), nbt);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setBlockByLegacyId(World world, int x, int y, int z, int id) {
    }

    @Override
    public BlockStore getStructureRegistry() {
        return new BlockStatePalette();
    }

    @Override
    public BaseSurfaceBuilder getBiomeFeature(Biome2 biome2, org.bukkit.block.Biome biome) {
        return new NativeBiomeGenerator(biome2, biome);
    }

    @Override
    public void prepareChunk(CustomWorld customWorld, World world) {
        final WorldServer worldServer = ((CraftWorld) world).getHandle();

        // The biome registry comes from the world's registry holder and is handed to
        // NativeBiomeSource along with the chunk manager.
        final IRegistryWritable biomeRegistry = worldServer.r().b(IRegistry.ay);

        // The ChunkProviderServer is read from a WorldServer field by reflection; getChunkData and
        // getChunkProvider read the same field in the same way.
        final ChunkProviderServer serverProvider = (ChunkProviderServer) ReflectionAccessor.accessorFor(worldServer, WorldServer.class).get(NbtStrings.decodeString(""));

        // createChunkManager is called again below, so the biome source and the new chunk provider
        // each hold their own separately constructed manager rather than sharing one.
        final NativeBiomeSource biomeSource = new NativeBiomeSource(createChunkManager(customWorld), biomeRegistry);
        // Structure settings are carried over unchanged from the generator being replaced.
        final StructureSettings settingsSrc = serverProvider.chunkGenerator.getSettings();
        final GeneratorSettingBase gensettings;
        // When the current generator is a ChunkGeneratorAbstract, its noise settings are taken
        // from a Supplier field read by reflection and resolved with get(). Any other generator
        // kind falls back to the fixed preset from defaultGeneratorSettings.
        if (serverProvider.chunkGenerator instanceof ChunkGeneratorAbstract) {
           gensettings = (GeneratorSettingBase) ReflectionAccessor.accessorFor(serverProvider.chunkGenerator, ChunkGeneratorAbstract.class).get(ChunkStrings.decodeString(""), Supplier.class).get();
        } else {
            gensettings = defaultGeneratorSettings(world.getEnvironment());
        }
        final ChunkGenerator2 manager = createChunkManager(customWorld);
        final NativeEpicChunkProvider newChunkProvider = new NativeEpicChunkProvider(biomeSource, settingsSrc, gensettings, manager, customWorld, worldServer);

        // swap the server's chunk generator, then point the player chunk map at it
        ReflectionAccessor.accessorFor(serverProvider, ChunkProviderServer.class).set(NbtStrings.decodeString(""), newChunkProvider);

        // The player chunk map is set from serverProvider.chunkGenerator, which already refers to
        // newChunkProvider only because the reflective write above ran first. Swapping these two
        // statements would leave the map holding the old generator.
        ReflectionAccessor.accessorFor(serverProvider.playerChunkMap).set(ChunkStrings.decodeString(""), serverProvider.chunkGenerator);
    }

    // builds GeneratorSettingBase through its non-public constructor
    private static GeneratorSettingBase createNoiseSettings(StructureSettings structsettings, final boolean amplified, GeneratorSettingBase baseSettings) {
        // Each class here must match, by position, both the value at the same index in objs and
        // the parameter at that index of the constructor being selected.
        Class<?>[] cs = new Class<?>[] {StructureSettings.class,
                                        NoiseSettings.class,
                                        IBlockData.class,
                                        IBlockData.class,
                                        Integer.class,
                                        Integer.class,
                                        Integer.class,
                                        Boolean.class,
        };
        // Apart from structsettings and amplified, every value is a constant, so two calls differ
        // only in those inputs; the two block states passed are stone and water.
        Object[] objs = new Object[] {structsettings,
                                      new NoiseSettings(
                                                        256,
                                                        new NoiseSamplingSettings(
                                                                                  0.9999999814507745D,
                                                                                  0.9999999814507745D,
                                                                                  80.0D,
                                                                                  160.0D),
                                                        new NoiseSlideSettings(-10, 3, 0),
                                                        new NoiseSlideSettings(-30, 0, 0),
                                                        1,
                                                        2,
                                                        1.0D,
                                                        -0.46875D,
                                                        true,
                                                        true,
                                                        false,
                                                        amplified
                                      ),
                                      Blocks.STONE.getBlockData(),
                                      Blocks.WATER.getBlockData(),
                                      -10,
                                      0,
                                      63,
                                      false,
        };
        return ReflectionAccessor.newInstance(GeneratorSettingBase.class, cs, objs);
    }

    /**
     * The environment is ignored: every dimension gets the same static preset
     * GeneratorSettingBase.i(), which prepareChunk uses whenever the current generator is not a
     * ChunkGeneratorAbstract.
     */
    public static GeneratorSettingBase defaultGeneratorSettings(World.Environment environment) {
        return GeneratorSettingBase.i();
    }

    /**
     * This also ignores the environment and builds settings from an empty Optional and the static
     * StructureSettings.b.
     */
    private StructureSettings createStructureSettings(final World.Environment environment) {
        return new StructureSettings(Optional.empty(), StructureSettings.b);
    }

    @Override
    public TerrainChunkGenerator getChunkData(CustomWorld world) {
        final org.bukkit.World bukkitWorld = world.getBukkitWorld();
        final WorldServer worldServer = ((CraftWorld) bukkitWorld).getHandle();

        try{
            // Repeats the two reflective reads whose fields prepareChunk wrote: the provider field
            // of WorldServer, then the generator field of the provider.
            final ChunkProviderServer serverProvider = (ChunkProviderServer) ReflectionAccessor.accessorFor(worldServer, WorldServer.class).get(NbtStrings.decodeString(""));
            // The cast succeeds only when the installed generator is a NativeEpicChunkProvider, as
            // prepareChunk sets up. Otherwise the ClassCastException is printed and null is
            // returned.
            return ((NativeEpicChunkProvider) ReflectionAccessor.accessorFor(serverProvider, ChunkProviderServer.class).get(ChunkStrings.decodeString(""))).getEpicGenerator();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override public Biome2 getBiomeDataAt(World world, int x, int z) {
        // Delegates to the chunk manager exposed by the world's NativeBiomeSource, so it depends
        // on the world having gone through prepareChunk.
        return getChunkProvider(world).getBiomeAt(x, z);
    }

    @Override
    public ChunkGenerator2 getChunkProvider(World world) {
        try {
            final ChunkProviderServer serverProvider = (ChunkProviderServer) ReflectionAccessor.accessorFor(((CraftWorld) world).getHandle(), WorldServer.class).get(NbtStrings.decodeString(""));
            // Reads the biome source back from the current generator. For any other source type
            // the cast fails, and null is returned after the stack trace is printed.
            final NativeBiomeSource biomeSource = (NativeBiomeSource) serverProvider.chunkGenerator.getWorldChunkManager();
            return biomeSource.getSource();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override public String getBiomeName(org.bukkit.block.Biome biome) {
        // Returns only the path part of the namespaced key, for example plains for
        // minecraft:plains.
        return biome.getKey().getKey();
    }

    @Override public org.bukkit.block.Biome parseBiome(final String biome) {
        // The string is parsed as a namespaced key and looked up in Bukkit's biome registry, which
        // returns null for a key it does not hold.
        return (org.bukkit.block.Biome) (Object) Registry.BIOME.get(CraftNamespacedKey.fromString(biome));
    }

    @Override public boolean isWorldSupported(final World world) {
        return false;
    }

    @Override public void setup() {
    }

    @Override
    public String serialize(Object obj) {
        return gson.toJson(obj);
    }

    @Override
    public String serializeAs(Object obj, Class type) {
        // Writes exactly what serialize writes: the type argument is not consulted, so the runtime
        // class of obj decides which fields appear.
        return gson.toJson(obj);
    }

    @Override
    public <T> T readValue(String json, Class<T> type) {
        // Reading is where the shared exclusion strategy takes effect, skipping fields that shadow
        // a superclass field of the same name.
        return gson.fromJson(json, type);
    }

    @Override
    public <T> T readStream(BufferedReader reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }

    @Override
    public ChunkBuffer getChunkBuffer() {
        // Wraps no chunk at all; getChunkBufferAt is the variant that supplies a real ProtoChunk.
        return new ProtoChunkEditor(null);
    }

    @Override
    public ChunkBuffer getChunkBufferAt(int x, int y) {
        // The second argument serves as the chunk's z coordinate, and the ProtoChunk receives null
        // for its second constructor argument.
        return new ProtoChunkEditor(new ProtoChunk(new ChunkCoordIntPair(x, y), null));
    }

    @Override
    public int getWorldHeight(org.bukkit.World world) {
        return (int) world.getWorldBorder().getSize();
    }

    @Override
    public org.bukkit.block.Biome getBiomeByName(String name) {
        // The registry is taken from the first loaded world, so no World argument is needed. The
        // name is lowercased before lookup, and a name without a namespace resolves in the
        // minecraft namespace.
        IRegistryWritable biomeRegistry = ((CraftWorld) Bukkit.getWorlds().get(0)).getHandle().r().b(IRegistry.ay);
        return CraftBlock.biomeBaseToBiome(biomeRegistry, (BiomeBase) biomeRegistry.get(new MinecraftKey(name.toLowerCase())));
    }

    private static NBTTagCompound decompressNbt(byte[] value, NBTReadLimiter limiter) {
        // The streams nest gzip, then buffering, then DataInputStream, and try-with-resources
        // closes the whole chain even when parsing throws.
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(value))))) {
            return NBTCompressedStreamTools.a(in, limiter);
        } catch (IOException e) {
            // The throw statement lets the compiler see that the method ends here; sneakyThrow
            // itself already throws the IOException unchanged.
            throw sneakyThrow(e);
        }
    }

    private static byte[] compressNbt(NBTTagCompound nbtTagCompound) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The inner try closes the GZIP stream before toByteArray runs, which flushes the gzip
            // trailer into out. Reading out any earlier would return incomplete gzip data.
            try (DataOutputStream in = new DataOutputStream(new GZIPOutputStream(out))) {
                NBTCompressedStreamTools.a(nbtTagCompound, in);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private void setBlockState(final net.minecraft.server.v1_16_R2.World world, final int x, final int y, final int z, final IBlockData data, final boolean doPhysicsUpdate) {
        // Performs the same chunk lookup and write as setBlockAt, but for an NMS world and block
        // state that are already resolved.
        world.getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), data, doPhysicsUpdate);
    }

    private ChunkGenerator2 createChunkManager(final CustomWorld customWorld) {
        // A world with a color map gets ChunkManagerCustom and every other world gets
        // ChunkManagerLegacy; each call constructs a new object.
        return customWorld.hasColorMap() ? new ChunkManagerCustom(customWorld) : new ChunkManagerLegacy(customWorld);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so the checked exception escapes
        // without a throws clause. The RuntimeException return type lets callers write throw
        // sneakyThrow(e) so the compiler knows control ends there.
        throw (T) thrown;
    }
}
