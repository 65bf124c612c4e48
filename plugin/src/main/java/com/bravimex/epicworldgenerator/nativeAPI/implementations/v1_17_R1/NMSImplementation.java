/*
 * Maps the plugin's NativeBridge calls onto the v1_17_R1 server internals by casting each Bukkit
 * World to CraftWorld and working on its WorldServer and chunks. Block writes go either through
 * the world's setTypeUpdate or straight into a chunk's setType. Tile-entity data travels as
 * GZIP-compressed NBT packed into an ISO-8859-1 string. injectChunkProvider reflectively puts a
 * NativeEpicChunkProvider into field d of the world's chunk provider; getNativeChunkGenerator,
 * getChunkManager and getBiomeData read it back, so they depend on that injection having run
 * first. All JSON work shares one Gson instance.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravimex.epicworldgenerator.BiomeChunkGenerator;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeFeatureConfig;
import com.bravimex.epicworldgenerator.BiomeSource2;
import com.bravimex.epicworldgenerator.ConfigurableWorldProvider;
import com.bravimex.epicworldgenerator.EpicChunkProvider;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.ExternalWorldGenerator;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.structures.Structure;
import com.bravimex.epicworldgenerator.structures.StructurePlacer;
import com.bravimex.epicworldgenerator.nativeAPI.NativeBridge;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.InheritedFieldExclusion;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator.NativeEpicChunkProvider;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator.ProtoChunkAdapter;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator.GeneratorHolder;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator.StructureSettingsProvider;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator.DirectWorldAccess;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator.BiomeSourceAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.IRegistry;
import net.minecraft.core.IRegistryWritable;
import net.minecraft.nbt.NBTCompressedStreamTools;
import net.minecraft.nbt.NBTReadLimiter;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.block.BlockLeaves;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.ChunkGeneratorAbstract;
import net.minecraft.world.level.levelgen.GeneratorSettingBase;
import net.minecraft.world.level.levelgen.StructureSettings;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Registry;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_17_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftMagicNumbers;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftNamespacedKey;

/**
 * Only the Gson field holds state; every method taking a World casts it to CraftWorld, so only
 * worlds of this server implementation are accepted.
 */
public final class NMSImplementation
   extends NativeBridge {

   @Override
   public void setBlockUpdate(World world, Material type, byte data, int x, int y, int z) {
      // Sets leaf property c to false and b to 4 on the type's default state, so the type must map
      // to a block whose state has both properties; setTypeUpdate then places it through the
      // world.
      IBlockData blockData = (IBlockData)((IBlockData)CraftMagicNumbers.getBlock(type).getBlockData().set(
            BlockLeaves.c, false))
            .set(BlockLeaves.b, 4);
      ((CraftWorld)world).getHandle().setTypeUpdate(new BlockPosition(x, y, z), blockData);
   }

   @Override
   public BlockEditor getStructureAccess(World world) {
      WorldServer worldserver = ((CraftWorld)world).getHandle();
      return new DirectWorldAccess(worldserver);
   }

   @Override
   public void setBlockSilent(World world, Material type, byte data, int x, int y, int z) {
      // Same property setup with c true and b 7, but the state is written into the chunk with
      // false as setType's last argument. The shift floors: x = 17 gives chunk 1, x = -1 gives
      // chunk -1, not 0.
      IBlockData blockData = (IBlockData)((IBlockData)CraftMagicNumbers.getBlock(type).getBlockData().set(
            BlockLeaves.c, true))
            .set(BlockLeaves.b, 7);
      ((CraftWorld)world).getHandle().getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), blockData, false);
   }

   /**
    * Places the type's default state directly in the chunk, passing physics through as setType's
    * last argument.
    */
   @Override
   public void setBlockChunk(World world, int x, int y, int z, Material bukkit, boolean physics) {
      ((CraftWorld)world).getHandle().getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), CraftMagicNumbers.getBlock(bukkit)
            .getBlockData(), physics);
   }

   @Override
   public boolean isPersistentLeaf(World world, int x, int y, int z) {
      BlockPosition blockPosition = new BlockPosition(x, y, z);
      WorldServer worldServer = ((CraftWorld)world).getHandle();
      // Converting to a Bukkit Material lets the plugin's own leaf and wood checks apply.
      Material bukkitMaterial = CraftMagicNumbers.getMaterial(worldServer.getType(blockPosition).getBlock());

      // Wood always counts; leaves count only when their c property is true. The &&
      // short-circuits, so c is read only from leaf states, which carry it.
      return ((MaterialUtil.isLeaves(bukkitMaterial) && ((Boolean)worldServer.getType(blockPosition).get(BlockLeaves.c)).booleanValue())
              || MaterialUtil.isWood(bukkitMaterial));
   }

   @Override
   public String getTileEntityNbt(Block block) {
      try {
         CraftWorld worldServer = (CraftWorld)block.getWorld();
         TileEntity tileEntity = worldServer.getHandle().getTileEntity(new BlockPosition(block.getX(), block.getY(), block.getZ()));

         // A position without a tile entity gives null, as does any exception below.
         if (tileEntity == null)
            return null;

         NBTTagCompound nbt = tileEntity.Z_();
         byte[] compressed = writeCompressed(nbt);

         // ISO-8859-1 maps each byte 0–255 to the char with the same code, so the compressed bytes
         // survive inside a String; byte 0xE9 becomes char U+00E9, and setTileEntityNbt's getBytes
         // in the same charset turns it back.
         return new String(compressed, "ISO-8859-1");
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return null;
   }

   @Override
   public Structure getWorldSettings(String preset, World world) {
      return null;
   }

   @Override
   public void setTileEntityNbt(World world, int x, int y, int z, String data) {
      try {
         // Inverse of getTileEntityNbt: chars become bytes again under ISO-8859-1, then are
         // GZIP-decompressed into a tag, the read bounded by the limiter.
         NBTTagCompound nbt = readCompressed(data.getBytes("ISO-8859-1"), new NBTReadLimiter(100000));

         // Replaces any coordinates carried in the copied tag with the target position before
         // loading, so data taken from one block can be applied to another.
         nbt.setInt("x", x);
         nbt.setInt("y", y);
         nbt.setInt("z", z);

         TileEntity te = ((CraftWorld)world).getHandle().getTileEntity(new BlockPosition(x, y, z));

         // No tile entity is created when none exists; the data is then dropped. Any failure is
         // printed and not rethrown.
         if (te == null)
            return;

         te.load(nbt);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public StructurePlacer getStructureProvider() {
      return new StructureSettingsProvider();
   }

   @Override
   public BiomeChunkGenerator createBiomeWrapper(Biome2 biome, Biome type) {
      return new BiomeSourceAdapter(biome, type);
   }

   @Override
   public void applyBiome(BiomeFeatureConfig feature, Biome bukkit) {
   }

   @Override
   public void injectChunkProvider(EpicWorld generator, World world) {
      WorldServer level = ((CraftWorld)world).getHandle();
      // The level's biome registry goes into the GeneratorHolder together with a biome source
      // built from the EpicWorld.
      IRegistryWritable<BiomeBase> biomeRegistry = level.t()
              .b(IRegistry.aO);
      // The chunk provider is read from WorldServer field C by reflection; the steps below change
      // that object in place.
      ChunkProviderServer serverChunkCache = (ChunkProviderServer)ReflectionUtil.accessorFor(level, WorldServer.class).getField("C");
      GeneratorHolder generatorAccess = new GeneratorHolder(
              createEpicGenerator(generator), biomeRegistry);

      // Structure settings are read from the current object in field d before it is replaced, so
      // the new provider keeps them.
      StructureSettings structureSettings = serverChunkCache.d.getSettings();
      GeneratorSettingBase generatorSettingBase;

      // A ChunkGeneratorAbstract yields its settings through its Supplier field g; any other type
      // falls back to getDefaultSettings.
      if (serverChunkCache.d instanceof ChunkGeneratorAbstract) {
         Supplier settingsSupplier = ReflectionUtil.accessorFor(serverChunkCache.d, ChunkGeneratorAbstract.class).getField("g", Supplier.class);
         generatorSettingBase = (GeneratorSettingBase)settingsSupplier.get();
      } else {
         generatorSettingBase = getDefaultSettings(world.getEnvironment());
      }

      // A second createEpicGenerator call, so the provider gets a biome source instance separate
      // from the one inside generatorAccess; with a custom distributor class the constructor runs
      // twice.
      BiomeSource2 biomeSource = createEpicGenerator(generator);
      NativeEpicChunkProvider nativeChunkProvider = new NativeEpicChunkProvider(
              generatorAccess, structureSettings, generatorSettingBase, biomeSource, generator, level);

      // Replaces field d on the existing chunk provider instead of creating a new one, so code
      // already holding this ChunkProviderServer sees the new object.
      ReflectionUtil.accessorFor(serverChunkCache, ChunkProviderServer.class).setField("d", nativeChunkProvider);

      // d is read after the write above, so field r of the object in field a receives the same
      // NativeEpicChunkProvider; swapping the two steps would store the old object.
      ReflectionUtil.accessorFor(serverChunkCache.a)
              .setField("r", serverChunkCache.d);
   }

   /**
    * Returns GeneratorSettingBase.o() whatever environment is passed in.
    */
   public static net.minecraft.world.level.levelgen.GeneratorSettingBase getDefaultSettings(World.Environment env) {
      return net.minecraft.world.level.levelgen.GeneratorSettingBase.o();
   }
   private StructureSettings createStructureSettings(World.Environment env) {
      return new net.minecraft.world.level.levelgen.StructureSettings(Optional.empty(), net.minecraft.world.level.levelgen.StructureSettings.b);
   }

   @Override
   public EpicChunkProvider getNativeChunkGenerator(EpicWorld bukkit) {
      WorldServer level = ((CraftWorld)bukkit.getBukkitWorld()).getHandle();
      try {
         ChunkProviderServer serverChunkCache = (ChunkProviderServer)ReflectionUtil.accessorFor(level, WorldServer.class).getField("C");

         // Field d holds a NativeEpicChunkProvider only after injectChunkProvider has run for this
         // world; otherwise the cast throws, the exception is printed and null is returned.
         NativeEpicChunkProvider nativeChunkGenerator = (NativeEpicChunkProvider)ReflectionUtil.accessorFor(serverChunkCache, ChunkProviderServer.class).getField("d");
         return nativeChunkGenerator.getProvider();
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   @Override
   public Biome2 getBiomeData(World world, int x, int z) {
      // Requires an injected world: getChunkManager yields null otherwise, and the getBiome call
      // would then throw NullPointerException.
      BiomeSource2 biomeProvider = getChunkManager(world);
      return biomeProvider.getBiome(x, z);
   }

   @Override
   public BiomeSource2 getChunkManager(World world) {
      try {
         WorldServer worldServer = ((CraftWorld)world).getHandle();

         ChunkProviderServer serverChunkCache = (ChunkProviderServer)ReflectionUtil.accessorFor(worldServer, WorldServer.class).getField("C");
         // The cast succeeds only when getWorldChunkManager returns a GeneratorHolder; otherwise
         // the exception is printed and null is returned below.
         GeneratorHolder biomeProvider = (GeneratorHolder)serverChunkCache.d.getWorldChunkManager();

         return biomeProvider.getBiomeSource();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return null;
   }

   @Override
   public String getBiomeName(Biome biome) {
      // The namespace is dropped: a biome keyed minecraft:plains yields plains.
      return biome.getKey().getKey();
   }

   @Override
   public Biome getBiomeFromId(String id) {
      // Expects a namespaced id such as minecraft:plains; Registry.get returns null when no biome
      // has that key.
      return (Biome)Registry.BIOME.get(CraftNamespacedKey.fromString(id));
   }

   @Override
   public NativeChunk createChunkData() {
      return new ProtoChunkAdapter(null);
   }

   @Override
   public NativeChunk createProtoChunk(int x, int z, World world) {
      // When the lowercased version string names any of the four listed server builds,
      // ProtoChunk's static flag PRINTED_OUTDATED_CTOR_MSG is set to true before the constructor
      // below runs; the accessor gets a null target because the field is static.
      if (Bukkit.getServer().getVersion().toLowerCase().contains("paper") ||
              Bukkit.getVersion().toLowerCase().contains("tuinity") ||
              Bukkit.getVersion().toLowerCase().contains("purpur") ||
              Bukkit.getVersion().toLowerCase().contains("yatopia")) {
         ReflectionUtil.accessorFor(null, ProtoChunk.class).setField("PRINTED_OUTDATED_CTOR_MSG", Boolean.valueOf(true));
      }

      // x and z are chunk coordinates, as ChunkCoordIntPair takes them: block x = 40 lies in chunk
      // 2.
      return new ProtoChunkAdapter(new ProtoChunk(new ChunkCoordIntPair(x, z), null, ((CraftWorld)world).getHandle()));
   }

   @Override
   public int getWorldBorderSize(World world) {
      // The cast truncates the double border size toward zero: 100.9 becomes 100.
      return (int)world.getWorldBorder().getSize();
   }

   /**
    * Shared by all four JSON methods. InheritedFieldExclusion applies only when reading JSON;
    * complex map key serialization writes maps with non-string keys as arrays of key-value pairs,
    * and pretty printing adds line breaks and indentation.
    */
   private static final Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(new InheritedFieldExclusion())
           .enableComplexMapKeySerialization().setPrettyPrinting().create();

   @Override
   public String toJson(Object obj, Class typeOfSrc) {
         // Gson serializes obj by its runtime class here; typeOfSrc does not enter the call.
         return gson.toJson(obj);
      }

      @Override
      public String toJson(Object obj) {
         return gson.toJson(obj);
      }

      @Override
      public <T> T fromJson(String json, Class<T> typeOfT) {
         return (T) gson.fromJson(json, typeOfT);
      }

      @Override
      public <T> T fromJson(BufferedReader json, Class<T> typeOfT) {
         // Gson reads one JSON value from the reader; closing the reader stays with the caller.
         return (T) gson.fromJson(json, typeOfT);
      }

   @Override
   public void clearBlock(World world, int x, int y, int z, int flag) {
   }

   @Override
   public boolean isNativeWorld(World world) {
      return false;
   }

   @Override
   public Biome getBiomeByName(String name) {
      // Uses the first loaded world's biome registry, so at least one world must be loaded; an
      // empty list makes get(0) throw IndexOutOfBoundsException.
      World world = Bukkit.getWorlds().get(0);
      WorldServer worldServer = ((CraftWorld)world).getHandle();

      IRegistryWritable<BiomeBase> biomeRegistry = (IRegistryWritable<BiomeBase>)worldServer.t().b(IRegistry.aO);
      // The lowercased name has no namespace, so MinecraftKey places it under minecraft: Plains
      // looks up minecraft:plains.
      BiomeBase biomeBase = biomeRegistry.get(new MinecraftKey(name.toLowerCase()));

      return CraftBlock.biomeBaseToBiome((IRegistry)biomeRegistry, biomeBase);
   }

   @Override
   public void reset() {

   }

   private static NBTTagCompound readCompressed(byte[] compressed, NBTReadLimiter nbtreadlimiter) throws IOException {
      // The stream chain runs bytes, GZIP decompressor, buffer and data stream, so
      // NBTCompressedStreamTools.a reads plain NBT; finally closes the chain even when parsing
      // throws.
      DataInputStream datainputstream = new DataInputStream(new BufferedInputStream(
            new GZIPInputStream(new ByteArrayInputStream(compressed))));

      try {
         return NBTCompressedStreamTools.a(
               (DataInput)datainputstream, nbtreadlimiter);
      } finally {
         datainputstream.close();
      }
   }

   private static byte[] writeCompressed(NBTTagCompound compound) throws IOException {
      ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
      // Mirror of readCompressed: NBT is written through a GZIP compressor into memory.
      DataOutputStream dataoutputstream = new DataOutputStream(new GZIPOutputStream(bytearrayoutputstream));

      try {
         NBTCompressedStreamTools.a(compound, (DataOutput)dataoutputstream);
      } finally {
         // Closing the DataOutputStream closes the GZIPOutputStream, which flushes remaining
         // compressed data and writes the GZIP trailer; taking the byte array before this would
         // give an incomplete stream.
         dataoutputstream.close();
      }

      return bytearrayoutputstream.toByteArray();
   }

   private void setBlock(WorldServer worldServer, int x, int y, int z, IBlockData block, boolean flag) {
      Chunk chunk = worldServer.getChunkAt(x >> 4, z >> 4);
      chunk.setType(new BlockPosition(x, y, z), block, flag);
   }

   /**
    * Picks the biome source in priority order: a color map wins over a custom distributor class,
    * and ConfigurableWorldProvider is the fallback.
    */
   private BiomeSource2 createEpicGenerator(EpicWorld generator) {
      if (generator.hasColorMap()) {
         return new ExternalWorldGenerator(generator);
      }

      if (generator.getCustomBiomeDistributorClass() != null) {
         try {
            // The custom class needs a public constructor taking one EpicWorld; if it has none, if
            // construction throws, or if the instance is not a BiomeSource2, the error is printed
            // and the fallback is used.
            return (BiomeSource2) generator.getCustomBiomeDistributorClass()
                    .getConstructor(new Class[] { EpicWorld.class })
                    .newInstance(new Object[] { generator });
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      return new ConfigurableWorldProvider(generator);
   }

}
