/*
 * Adapts the plugin's version-neutral NMSAdapter calls to the 1.16 server internals. Block
 * placement and lookup go through the CraftWorld handle and its chunks. Tile-entity state travels
 * as gzip-compressed NBT bytes turned into and out of Strings, and biomes map between Bukkit
 * enums, MinecraftKeys and numeric registry ids. prepareChunk starts custom generation: it builds
 * a NativeEpicChunkProvider from the world's existing structure and noise settings and writes it
 * into the server's chunk provider by reflection. getChunkData and getChunkProvider read those
 * reflected fields back, so they give useful results only after prepareChunk has run on that
 * world.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BlockDataProvider;
import com.bravimex.epicworldgenerator.ChunkGenerator2;
import com.bravimex.epicworldgenerator.ChunkManagerCustom;
import com.bravimex.epicworldgenerator.ChunkManagerLegacy;
import com.bravimex.epicworldgenerator.CustomWorld;
import com.bravimex.epicworldgenerator.NmsKeys;
import com.bravimex.epicworldgenerator.NmsStrings;
import com.bravimex.epicworldgenerator.TerrainChunkGenerator;
import com.bravimex.epicworldgenerator.BaseSurfaceBuilder;
import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;
import com.bravimex.epicworldgenerator.nativeAPI.NMSAdapter;
import com.bravimex.epicworldgenerator.structures.BlockStore;
import com.bravimex.epicworldgenerator.structures.StructureWorld;
import com.bravimex.epicworldgenerator.utils.MaterialHelper;
import com.bravimex.epicworldgenerator.utils.ReflectionAccessor;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.NativeEpicChunkProvider;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.ChunkFeatureFactory;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.BiomeChunkGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.CustomWorldChunkManager;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.WorldBlockAccess;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.ProtoChunkAccess;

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

import net.minecraft.server.v1_16_R1.BiomeBase;
import net.minecraft.server.v1_16_R1.BlockLeaves;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.Blocks;
import net.minecraft.server.v1_16_R1.Chunk;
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

public final class NMSImplementation extends NMSAdapter {

   /**
    * Shared by every serialize and read method below. The exclusion strategy is registered for
    * deserialisation only, so writing includes every field. Complex map keys are written as JSON
    * arrays of key and value rather than through toString, and output is indented.
    */
   private static final Gson GSON = new GsonBuilder().addDeserializationExclusionStrategy(new SuperFieldExclusionStrategy()).enableComplexMapKeySerialization().setPrettyPrinting().create();


   @Override
   public void placeBlock(World world, Material material, byte data, int x, int y, int z) {
      // The state is built as non-persistent leaves at distance 4. setTypeUpdate then places it
      // through the world rather than the chunk, so the world's normal update handling applies.
      final IBlockData blockData = CraftMagicNumbers.getBlock(material).getBlockData().set(BlockLeaves.PERSISTENT, false).set(BlockLeaves.DISTANCE, 4);
      ((net.minecraft.server.v1_16_R1.World)((CraftWorld)world).getHandle()).setTypeUpdate(new BlockPosition(x, y, z), blockData);
   }

   @Override
   public StructureWorld getStructureFactory(World world) {
      WorldServer worldserver = ((CraftWorld)world).getHandle();
      return new WorldBlockAccess(worldserver);
   }

   @Override
   public void setBlockWithMeta(World world, Material material, byte data, int x, int y, int z) {
      // Unlike placeBlock, leaves are marked persistent with distance 7. The state is written
      // straight into the chunk rather than through the world's setTypeUpdate.
      final IBlockData blockData = CraftMagicNumbers.getBlock(material).getBlockData().set(BlockLeaves.PERSISTENT, true).set(BlockLeaves.DISTANCE, 7);
      // x >> 4 and z >> 4 turn block coordinates into chunk coordinates and floor negative values:
      // x = 17 gives chunk 1, x = -1 gives chunk -1.
      Chunk chunk = ((net.minecraft.server.v1_16_R1.World)((CraftWorld)world).getHandle()).getChunkAt(x >> 4, z >> 4);
      chunk.setType(new BlockPosition(x, y, z), blockData, false);
   }

   @Override
   public void setBlockAt(World world, int x, int y, int z, Material material, boolean physics) {
      Chunk chunk = ((net.minecraft.server.v1_16_R1.World)((CraftWorld)world).getHandle()).getChunkAt(x >> 4, z >> 4);
      // Uses the material's default block state, so no leaves properties are adjusted here; the
      // physics flag goes to the chunk unchanged.
      chunk.setType(new BlockPosition(x, y, z), CraftMagicNumbers.getBlock(material).getBlockData(), physics);
   }

   @Override
   public boolean isBlockEmpty(World world, int x, int y, int z) {
      BlockPosition blockPosition = new BlockPosition(x, y, z);
      net.minecraft.server.v1_16_R1.World worldAt = ((CraftWorld)world).getHandle();
      Material bukkitMaterial = CraftMagicNumbers.getMaterial(worldAt.getType(blockPosition).getBlock());
      // && binds tighter than ||, so any wood material gives true, leaves give true only when
      // persistent, and everything else gives false. Short-circuiting means PERSISTENT is only
      // read from blocks that are leaves.
      return MaterialHelper.isLeaves(bukkitMaterial) && (Boolean)worldAt.getType(blockPosition).get(BlockLeaves.PERSISTENT) || MaterialHelper.isWood(bukkitMaterial);
   }

   @Override
   public void setBlockByLegacyId(World world, int i, int j, int k, int l) {}

   @Override
   public String getBlockTypeName(Block block) {
      try {
         // Blocks without a tile entity at these coordinates return null.
         TileEntity tileEntity = ((CraftWorld)block.getWorld()).getHandle().getTileEntity(new BlockPosition(block.getX(), block.getY(), block.getZ()));
         if (tileEntity == null) {
            return null;
         } else {
            // writeCompound gzips the compound, and the raw bytes become the String through the
            // charset named by NmsStrings. setBlockByName reverses this, so both sides must map
            // the same bytes to the same characters.
            byte[] bytes = writeCompound(tileEntity.b());
            return new String(bytes, NmsStrings.decode(""));
         }
      } catch (Exception e) {
         // Any failure, including an unknown charset name, is printed and reported as null.
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public BlockDataProvider getStructureDefinition(String dataInput, World world) {
      return null;
   }

   @Override
   public void setBlockByName(World world, int x, int y, int z, String dataInput) {
      try {
         // The text must turn back into the exact gzip bytes that getBlockTypeName produced, or
         // readCompound fails.
         byte[] bytes = dataInput.getBytes(NmsKeys.decode(""));
         // Caps the read at 100000 units as counted by NBTReadLimiter. A compound over that budget
         // makes the read throw, and the catch below prints it.
         NBTReadLimiter sizetracker = new NBTReadLimiter(100000L);
         NBTTagCompound nbttagcompound = readCompound(bytes, sizetracker);
         // Three integer entries are set to x, y and z before loading, so the compound carries the
         // target position rather than the one it was copied from.
         nbttagcompound.setInt(NmsStrings.decode(""), x);
         nbttagcompound.setInt(NmsKeys.decode(""), y);
         nbttagcompound.setInt(NmsStrings.decode(""), z);
         TileEntity tileEntity = ((CraftWorld)world).getHandle().getTileEntity(new BlockPosition(x, y, z));
         // If the target block has no tile entity, nothing is written; the data is never used to
         // create one.
         if (tileEntity != null) {
            tileEntity.load(tileEntity.getBlock(), nbttagcompound);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final BlockStore getStructureRegistry() {
      return new ChunkFeatureFactory();
   }

   @Override
   public BaseSurfaceBuilder getBiomeFeature(Biome2 data, Biome biome) {
      // Each call builds a new generator; data and biome are passed on unchanged.
      return new BiomeChunkGenerator(data, biome);
   }

   @Override
   public final void prepareChunk(CustomWorld dataOutput, World world) {
      WorldServer worldServer = ((CraftWorld)world).getHandle();
      // The ChunkProviderServer is read from a reflected WorldServer field rather than a public
      // getter. getChunkData and getChunkProvider repeat the same lookup.
      ChunkProviderServer chunkProvider = (ChunkProviderServer)ReflectionAccessor.accessorFor(worldServer, WorldServer.class).get(NmsKeys.decode(""));
      // createChunkGenerator builds a new object on every call, so this instance and generator2
      // below are separate objects.
      CustomWorldChunkManager chunkManager = new CustomWorldChunkManager(this.createChunkGenerator(dataOutput));
      // Structure settings are taken from the generator the world already has, so the structure
      // configuration carries over.
      StructureSettings structureGenerator = chunkProvider.chunkGenerator.getSettings();
      GeneratorSettingBase base;
      // A noise-based generator supplies its own GeneratorSettingBase, read from a private field.
      // Any other generator falls back to getSettingsForEnvironment.
      if (chunkProvider.chunkGenerator instanceof ChunkGeneratorAbstract) {
         ReflectionAccessor accessor = ReflectionAccessor.accessorFor(chunkProvider.chunkGenerator, ChunkGeneratorAbstract.class);
         base = (GeneratorSettingBase)accessor.get(NmsStrings.decode(""), GeneratorSettingBase.class);
         System.out.println((base).a().b().a());
      } else {
         base = getSettingsForEnvironment(world.getEnvironment());
      }

      ChunkGenerator2 generator2 = this.createChunkGenerator(dataOutput);
      NativeEpicChunkProvider epicChunkProvider = new NativeEpicChunkProvider(chunkManager, structureGenerator, base, generator2, dataOutput, worldServer);
      // Swaps fields of the server chunk provider and its player chunk map via reflection
      ReflectionAccessor serverAccessor = ReflectionAccessor.accessorFor(chunkProvider, ChunkProviderServer.class);
      // Installs the new provider into a ChunkProviderServer field. getChunkData later casts a
      // ChunkProviderServer field to NativeEpicChunkProvider, so it depends on this write having
      // happened.
      serverAccessor.set(NmsKeys.decode(""), epicChunkProvider);
      ReflectionAccessor playerChunkMapAccessor = ReflectionAccessor.accessorFor(chunkProvider.playerChunkMap);
      // chunkProvider.chunkGenerator is read after the write above, so the player chunk map
      // receives whatever that field holds at this point.
      playerChunkMapAccessor.set(NmsStrings.decode(""), chunkProvider.chunkGenerator);
   }

   /**
    * Builds a GeneratorSettingBase through a reflected constructor. parameterTypes must match that
    * constructor's signature in order, and arguments must line up with it one for one. Only the
    * last NoiseSettings flag comes from the caller; every other value is fixed, including stone as
    * the block state and water as the fluid state.
    */
   private static GeneratorSettingBase createGeneratorSettings(StructureSettings structureSettings, boolean noiseSettings, GeneratorSettingBase.a genearatorToLoad) {
      Class[] parameterTypes = new Class[]{StructureSettings.class, NoiseSettings.class, IBlockData.class, IBlockData.class, Integer.class, Integer.class, Integer.class, Boolean.class};
      Object[] arguments = new Object[]{structureSettings, new NoiseSettings(
              256,
              new NoiseSamplingSettings(0.9999999814507745, 0.9999999814507745, 80.0, 160.0),
              new NoiseSlideSettings(-10, 3, 0),
              new NoiseSlideSettings(-30, 0, 0),
              1,
              2,
              1.0,
              -0.46875,
              true,
              true,
              false,
              noiseSettings),
              Blocks.STONE.getBlockData(),
              Blocks.WATER.getBlockData(),
              -10,
              0,
              63,
              false};

      return (GeneratorSettingBase)ReflectionAccessor.newInstance(GeneratorSettingBase.class, parameterTypes, arguments);
   }

   /**
    * Reads a static map keyed by MinecraftKey from a field of GeneratorSettingBase.a, looks up one
    * fixed key and returns b() of that entry. The environment argument plays no part in the
    * lookup.
    */
   public static GeneratorSettingBase getSettingsForEnvironment(World.Environment env) {
      Field generatorSettingsField = ReflectionAccessor.findField(GeneratorSettingBase.a.class, NmsKeys.decode(""));
      generatorSettingsField.setAccessible(true);

      try {
         // get(null) is valid only because the field is static; setAccessible above lifts the
         // access check. Only IllegalAccessException is caught, and it is turned into null.
         Map<MinecraftKey, GeneratorSettingBase.a> generatorSettings = (Map)generatorSettingsField.get(null);
         GeneratorSettingBase.a generatorSettingType = generatorSettings.get(new MinecraftKey(NmsStrings.decode("")));
         return generatorSettingType.b();
      } catch (IllegalAccessException e) {
         e.printStackTrace();
         return null;
      }
   }

   private StructureSettings createStructureSettings(World.Environment env) {
      return new StructureSettings(Optional.empty(), StructureSettings.b);
   }

   @Override
   public final TerrainChunkGenerator getChunkData(CustomWorld output) {
      WorldServer worldServer = ((CraftWorld)output.getBukkitWorld()).getHandle();

      try {
         ReflectionAccessor worldServerAccessor = ReflectionAccessor.accessorFor(worldServer, WorldServer.class);
         ChunkProviderServer serverChunkProvider = (ChunkProviderServer)worldServerAccessor.get(NmsKeys.decode(""));
         ReflectionAccessor serverChunkProviderAccessor = ReflectionAccessor.accessorFor(serverChunkProvider, ChunkProviderServer.class);
         // Follows the chain that prepareChunk sets up: world, then ChunkProviderServer, then
         // NativeEpicChunkProvider. Any failure on the way, such as the field not holding a
         // NativeEpicChunkProvider, is printed and yields null.
         NativeEpicChunkProvider epicChunkProvider = (NativeEpicChunkProvider)serverChunkProviderAccessor.get(NmsStrings.decode(""));
         return epicChunkProvider.getTerrainGenerator();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public Biome2 getBiomeDataAt(World world, int x, int z) {
      // If getChunkProvider returns null, this call throws a NullPointerException.
      return this.getChunkProvider(world).getBiomeAt(x, z);
   }

   @Override
   public final String getBiomeName(Biome bukkitBiome) {
      // The enum name is lower-cased into a MinecraftKey in the default namespace, for example
      // Biome.PLAINS gives plains.
      BiomeBase biomeBase = (BiomeBase)IRegistry.BIOME.get(new MinecraftKey(bukkitBiome.toString().toLowerCase()));
      return IRegistry.BIOME.a(biomeBase) + "";
   }

   @Override
   public final Biome parseBiome(String CustomBiomeName) {
      // Expects a decimal number parsed with Integer.valueOf; a non-numeric string throws
      // NumberFormatException before the registry is consulted.
      BiomeBase biomeBase = (BiomeBase)IRegistry.BIOME.fromId(Integer.valueOf(CustomBiomeName));
      return CraftBlock.biomeBaseToBiome(biomeBase);
   }

   @Override
   public final ChunkGenerator2 getChunkProvider(World world) {
      try {
         ReflectionAccessor worldServerAccessor = ReflectionAccessor.accessorFor(((CraftWorld)world).getHandle(), WorldServer.class);
         ChunkProviderServer chunkProvider = (ChunkProviderServer)worldServerAccessor.get(NmsKeys.decode(""));
         // Expects the generator's world chunk manager to be the CustomWorldChunkManager that
         // prepareChunk builds. If it is another type, the ClassCastException is printed and null
         // is returned.
         CustomWorldChunkManager gridChunkManager = (CustomWorldChunkManager)((CustomWorldChunkManager)chunkProvider.chunkGenerator.getWorldChunkManager());
         return gridChunkManager
                 .getChunkGenerator();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public final ChunkBuffer getChunkBuffer() {
      // The buffer has no backing chunk. getChunkBufferAt instead wraps a fresh ProtoChunk.
      return new ProtoChunkAccess(null);
   }

   @Override
   public ChunkBuffer getChunkBufferAt(int x, int z) {
      // x and z are chunk coordinates because they go into ChunkCoordIntPair, not block
      // coordinates.
      return new ProtoChunkAccess(new ProtoChunk(new ChunkCoordIntPair(x, z), null));
   }

   @Override
   public int getWorldHeight(World world) {
      // Returns the world border's size, truncated to an int.
      return (int)world.getWorldBorder().getSize();
   }

   @Override
   public String serializeAs(Object object, Class format) {
      // The object's runtime type decides which fields are written.
      return GSON.toJson(object);
   }

   @Override
   public String serialize(Object dummyClass) {
      return this.serializeAs(dummyClass, null);
   }

   @Override
   public final <T> T readValue(String input, Class<T> outputClass) {
      // Here and in readStream, SuperFieldExclusionStrategy applies, so a field that shadows a
      // superclass field keeps its default value.
      return (T) GSON.fromJson(input, outputClass);
   }

   @Override
   public <T> T readStream(BufferedReader reader, Class<T> outputClass) {
      return (T) GSON.fromJson(reader, outputClass);
   }

   /**
    * Reverses writeCompound: nbtData must be a gzip stream holding one compound. The stream is
    * closed even when parsing fails, and any Throwable, checked or not, leaves unchanged through
    * sneakyThrow.
    */
   private static NBTTagCompound readCompound(byte[] nbtData, NBTReadLimiter accounter) {
      try {
         DataInputStream stream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(nbtData))));

         NBTTagCompound compoundTag;
         try {
            compoundTag = NBTCompressedStreamTools.a(stream, accounter);
         } finally {
            stream.close();
         }

         return compoundTag;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * The DataOutputStream must be closed before toByteArray. Closing finishes the GZIP stream and
    * writes its trailer, so reading the array earlier would give truncated gzip data.
    */
   private static byte[] writeCompound(NBTTagCompound nbtTagCompound) {
      try {
         ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
         DataOutputStream outputStream = new DataOutputStream(new GZIPOutputStream(byteArrayOutputStream));

         try {
            NBTCompressedStreamTools.a(nbtTagCompound, outputStream);
         } finally {
            outputStream.close();
         }

         return byteArrayOutputStream.toByteArray();
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public final void setup() {}

   @Override
   public boolean isWorldSupported(World world) {
      return false;
   }

   @Override
   public final Biome getBiomeByName(String dummyClass) {
      // Uses the same key rule as getBiomeName: the name is lower-cased into a MinecraftKey in the
      // default namespace.
      BiomeBase biomeBase = (BiomeBase)IRegistry.BIOME.get(new MinecraftKey(dummyClass.toLowerCase()));
      return CraftBlock.biomeBaseToBiome(biomeBase);
   }

   private void setBlockRaw(net.minecraft.server.v1_16_R1.World world, int x, int y, int z, IBlockData state, boolean physics) {
      Chunk chunk = world.getChunkAt(x >> 4, z >> 4);
      chunk.setType(new BlockPosition(x, y, z), state, physics);
   }

   private ChunkGenerator2 createChunkGenerator(CustomWorld output) {
      // A CustomWorld with a colour map gets ChunkManagerCustom, and any other gets
      // ChunkManagerLegacy. Every call builds a new instance.
      return (ChunkGenerator2)(output.hasColorMap() ? new ChunkManagerCustom(output) : new ChunkManagerLegacy(output));
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so nothing is checked at runtime and the original throwable
      // leaves as it is. The RuntimeException return type only lets callers write throw
      // sneakyThrow(e).
      throw (T) thrown;
   }
}
