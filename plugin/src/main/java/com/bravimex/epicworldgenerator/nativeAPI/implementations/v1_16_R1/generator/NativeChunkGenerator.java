/*
 * Supplies terrain height, air carving, surface blocks and decorations for one vanilla biome by
 * running the vanilla noise generator over a source that holds only that biome. getNativeHeight
 * builds a vanilla ProtoChunk for each 16x16 block column, caches it under a packed chunk key and
 * reads its surface heightmap. fillAir reads the same cached chunk to copy its air blocks, so it
 * has an effect only after getNativeHeight has run for that chunk. The world server, vanilla
 * generator, settings and the LimitedStructureManager are created only when
 * EpicWorldGenerator.isLive() is true at construction, and applySurface and addDecorations use
 * them.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeChunkGenerator;
import com.bravimex.epicworldgenerator.GenerationContext2;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.ProtoChunkCache;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.LimitedStructureManager;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.NMSImplementation;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

import java.util.Arrays;

import net.minecraft.server.v1_16_R1.BiomeBase;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R1.ChunkGeneratorAbstract;
import net.minecraft.server.v1_16_R1.ChunkProviderDebug;
import net.minecraft.server.v1_16_R1.DimensionManager;
import net.minecraft.server.v1_16_R1.GeneratorSettingBase;
import net.minecraft.server.v1_16_R1.GeneratorSettings;
import net.minecraft.server.v1_16_R1.HeightMap;
import net.minecraft.server.v1_16_R1.IBlockData;
import net.minecraft.server.v1_16_R1.Material;
import net.minecraft.server.v1_16_R1.NoiseGenerator;
import net.minecraft.server.v1_16_R1.ProtoChunk;
import net.minecraft.server.v1_16_R1.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R1.SeededRandom;
import net.minecraft.server.v1_16_R1.StructureManager;
import net.minecraft.server.v1_16_R1.WorldChunkManagerHell;
import net.minecraft.server.v1_16_R1.WorldServer;

import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.block.CraftBlock;

/**
 * Biome chunk generator backed by a vanilla biome and the vanilla noise generator
 */
public final class NativeChunkGenerator extends BiomeChunkGenerator {

  /**
   * Vanilla biome resolved from the Bukkit biome. It stays null when the lookup fails, and the
   * constructor still goes on.
   */
  private BiomeBase biome;
  private final BiomeBase[] biomes;
  private final Biome2 worldSource;

  /**
   * Vanilla chunks keyed by packed chunk coordinates. Every get and put on it happens inside
   * synchronized(this).
   */
  private final ProtoChunkCache<ProtoChunk> chunkCache = new ProtoChunkCache<>();

  /**
   * Stays null unless the plugin was live at construction. applySurface reads its noise field
   * through reflection and addDecorations calls it, so both need it set.
   */
  private ChunkGeneratorAbstract structureGenerator = null;
  private StructureManager structureManager;

  private String biomeKey;
  private GeneratorSettingBase settingBase;

  private double[] noiseValues;
  private WorldServer worldServer = null;

  public NativeChunkGenerator(Biome2 source , Biome bukkitbBiome) {
    this.biomes = new BiomeBase[256];
    this.worldSource = source;
    try {
      this.biome = CraftBlock.biomeToBiomeBase(bukkitbBiome);
      // A missing biome is reported as a user mistake but not thrown, so biomes is then filled
      // with null.
      if (biome == null) {
        new CrashReporter("Failed to find any native biomes for '" + bukkitbBiome + "'" ,
            new Exception("Failed to find any native biomes for '" + bukkitbBiome + "'") ,
            ReportType.USER_MISTAKE);
      }
      Arrays.fill(biomes, biome);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    if (EpicWorldGenerator.isLive()) {
      CraftWorld world = (CraftWorld) source.getWorld().getBukkitWorld();
      worldServer =  world.getHandle();
      // Generator settings built from the world seed for the limited structure manager; the
      // vanilla generator below gets the seed directly together with the settings for the world's
      // environment.
      GeneratorSettings generatorSettings = new GeneratorSettings(worldServer.getSeed() ,
          false ,
          false ,
          GeneratorSettings.a(DimensionManager.a(worldServer.getSeed()) ,
              ChunkProviderDebug.d));


      this.structureManager = new LimitedStructureManager(worldServer , generatorSettings);
      WorldChunkManagerHell managerHell = new WorldChunkManagerHell(biome);
      this.settingBase = NMSImplementation.getSettingsForEnvironment(worldServer.getWorld().getEnvironment());
      this.structureGenerator = new ChunkGeneratorAbstract(managerHell , worldServer.getWorld().getSeed() , settingBase);
    }
  }

  /**
   * Returns the vanilla surface height at the given block, generating and caching
   * the vanilla noise chunk when needed
   * @param blockX the X coordinate
   * @param blockZ the Z coordinate
   */
  @Override
  public float getNativeHeight(PerlinNoise region , GenerationContext2 provider , int blockX , int blockZ  , float noise , float s , float rawNoise) {
    try {
      int x = blockX >> 4;
      int z = blockZ >> 4;
      // The chunk X goes in the low 32 bits and the chunk Z in the high 32 bits; masking keeps
      // negative X from spilling into the high half. For example, x = -1, z = 2 gives
      // 0x00000002FFFFFFFF.
      long l = (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
      ProtoChunk chunk;
      synchronized (this) {
        chunk = chunkCache.get(l);
      }
      // Building happens outside the lock, so two threads may both build the same
      // chunk; the last put wins.
      if (chunk == null) {
        chunk = new ProtoChunk(new ChunkCoordIntPair(x , z) , null);
        if (EpicWorldGenerator.isLive()) {
          // Without a live plugin the chunk is never filled, so its surface height comes from an
          // empty chunk.
          structureGenerator.buildNoise(worldServer , structureManager , chunk);
        }
        synchronized (this) {
          // The whole cache is dropped once it holds more than 100 chunks, so it never grows past
          // 101 entries.
          if (chunkCache.size() > 100) {
            this.chunkCache.clear();
          }
          this.chunkCache.put(l , chunk);
        }
      }
      return chunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE , blockX , blockZ);
    }
    catch (Exception ex) {
      new CrashReporter("Failed to generate native biome: " + worldSource.getSettingsName() +
          " : Native data: " + biome + " : World server: " + worldServer ,
          ex ,
          ReportType.BUG);
    }

    // Any failure above is reported and this fixed height of 60 is used instead.
    return 60;
  }

  /**
   * Sets air wherever the cached vanilla chunk has air, up to the given surface level
   */
  @Override
  public void fillAir(NativeChunk accessChunk, GenerationContext2 provider , PerlinNoise region, int x, int z, int chunkX, int chunkZ, int surfaceLevel) {
    int blockX = x >> 4;
    int blockZ = z >> 4;
    // Packed the same way as in getNativeHeight, so both methods find the same cached chunk.
    long l = (long) blockX & 4294967295L | ((long) blockZ & 4294967295L) << 32;
    String key = blockX + ":" + blockZ;
    ProtoChunk chunk;
    synchronized (this) {
      chunk = chunkCache.get(l);
    }
    // Columns whose chunk is not cached are left untouched.
    if (chunk != null) {
      int height = chunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE , chunkX , chunkZ);
      // Only blocks below both the vanilla surface and the given surface level are checked, from y
      // = 0 up to but not including that height.
      height = Math.min(surfaceLevel , height);
      for (int i = 0 ; i < height ; i++) {
        IBlockData data = chunk.getType(new BlockPosition(chunkX , i , chunkZ));
        if (data.getMaterial() == Material.AIR) {
          accessChunk.setBlock(chunkX , i , chunkZ , org.bukkit.Material.AIR);
        }
      }
    }
  }

  @Override
  public void applySurface(int secret , int noise , NativeChunk access , int x, int z) {
    SeededRandom seededRandom = new SeededRandom();
    seededRandom.a(secret , noise);
    // access must be a ProtoChunkBlockSetter, or the cast throws.
    ProtoChunk accessBase = ((ProtoChunkBlockSetter) access).getProtoChunk();
    ProtoChunk
        vanillaAccess = accessBase;
    ChunkCoordIntPair chunkCoordIntPair = accessBase.getPos();
    int defaultBlockX = chunkCoordIntPair.d();
    int defaultBlockZ = chunkCoordIntPair.e();
    // The values from d() and e() are added to the local x and z to give absolute block
    // coordinates.
    int absoluteBlockX = x + defaultBlockX;
    int absoluteBlockZ = z + defaultBlockZ;
    int simpleSurfaceLevel = vanillaAccess.getHighestBlock(HeightMap.Type.WORLD_SURFACE_WG , x , z) + 1;
    // Reads the generator's private NoiseGenerator field "t" by reflection. It samples it at the
    // absolute coordinates scaled by 0.0625 (one sixteenth) and multiplies the result by 15. For
    // example, block X 160 is sampled at 10.0.
    double surfaceNoise = ReflectionUtil.accessorFor(structureGenerator , ChunkGeneratorAbstract.class).getField("t" , NoiseGenerator.class).a((double) absoluteBlockX * 0.0625D , (double) absoluteBlockZ * 0.0625D , 0.0625D , (double) x * 0.0625D) * 15.0D;
    // The surface is applied straight into the chunk behind access, using the height one above the
    // WORLD_SURFACE_WG heightmap, the noise above, three values from the environment's settings
    // and the world seed.
    biome.a(seededRandom , vanillaAccess , absoluteBlockX , absoluteBlockZ , simpleSurfaceLevel , surfaceNoise, settingBase.c() , settingBase.d() , settingBase.g() , worldSource.getWorld().getBukkitWorld().getSeed());
  }

  /**
   * Runs the vanilla decoration pass for the region behind the given editor
   * @param blockX
   * @param blockZ
   */
  @Override
  public void addDecorations(BlockEditor access , int blockX , int blockZ) {
    // access must be a BlockPlacer so that its region access can be handed to the vanilla
    // generator together with the limited structure manager.
    RegionLimitedWorldAccess editor = ((BlockPlacer) access).getAccess();
    structureGenerator.addDecorations(editor , structureManager);
  }

}
