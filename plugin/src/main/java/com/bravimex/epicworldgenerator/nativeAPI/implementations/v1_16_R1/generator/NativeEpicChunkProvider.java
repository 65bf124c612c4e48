/*
 * Bridges the plugin's EpicChunkProvider into the server's noise chunk generator. buildBase lets
 * the EpicChunkProvider fill a ProtoChunk, writes a vanilla biome for each column into the chunk's
 * biome index and then builds the surface. getBaseHeight answers height queries from a cache of
 * separately generated chunks. addDecorations runs chosen vanilla decoration stages for the
 * chunk's biome and then the plugin's own structures. Failures in buildBase and addDecorations go
 * to CrashReporter instead of being thrown.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.BiomeSource2;
import com.bravimex.epicworldgenerator.EpicChunkProvider;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.ProtoChunkCache;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.server.v1_16_R1.BiomeBase;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R1.ChunkGenerator;
import net.minecraft.server.v1_16_R1.GeneratorSettingBase;
import net.minecraft.server.v1_16_R1.HeightMap;
import net.minecraft.server.v1_16_R1.IChunkAccess;
import net.minecraft.server.v1_16_R1.ProtoChunk;
import net.minecraft.server.v1_16_R1.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R1.SeededRandom;
import net.minecraft.server.v1_16_R1.StructureManager;
import net.minecraft.server.v1_16_R1.StructureSettings;
import net.minecraft.server.v1_16_R1.World;
import net.minecraft.server.v1_16_R1.WorldGenStage;

import org.bukkit.craftbukkit.v1_16_R1.block.CraftBlock;

/**
 * Epic chunk provider nms based
 */
public final class NativeEpicChunkProvider extends EpicNoiseChunkGenerator {

  private final EpicChunkProvider epicGenerator;
  private final EpicBiomeSource baseProvider;
  private final World        world;
  /**
   * Shared across every addDecorations call: each placer built with this map for placeStructures
   * receives the same instance.
   */
  protected final HashMap<String , ArrayList<BlockPlacer.PendingBlock>> pendingDecorations = new HashMap<>();
  /**
   * Chunks generated only for height lookups, keyed by packed chunk coordinates like the
   * generators' caches.
   */
  private final ProtoChunkCache<NativeChunk> heightCache = new ProtoChunkCache<>();
  private final HashMap<Biome2 , OreDecorator> biomeCaches = new HashMap<>();

  public NativeEpicChunkProvider(EpicBiomeSource vanillaProvider , StructureSettings structureSettings ,
      GeneratorSettingBase settingBase , BiomeSource2 biomeSource , EpicWorld world , World nmsWorld) {
    super(vanillaProvider , structureSettings , settingBase , world.getBukkitWorld().getSeed());
    this.baseProvider = vanillaProvider;
    this.epicGenerator = new EpicChunkProvider(world , nmsWorld.getWorld() , nmsWorld.getWorld().getSeed() , biomeSource);
    this.world = nmsWorld;
  }


  protected Codec<? extends ChunkGenerator> a() {
    return null;
  }

  public void buildBase(RegionLimitedWorldAccess accessBase , IChunkAccess accessChunk) {
    try {
      int x = accessChunk.getPos().x;
      int z = accessChunk.getPos().z;
      // The chunk must be a ProtoChunk; a failed cast is caught below and reported as a bug.
      ProtoChunkBlockSetter protoChunkBlockSetter = new ProtoChunkBlockSetter(((ProtoChunk) accessChunk));
      NativeChunk base = epicGenerator.generateChunk(protoChunkBlockSetter , x , z , false , false);
      com.bravimex.epicworldgenerator.Biome2[] biomes = base.getBiomeDataArray();
      BiomeBase[] baseBiomes = new BiomeBase[256];
      for (int i = 0 ; i < 256 ; i++) {
        // Each of the 256 columns picks a vanilla biome from its own biome settings, drawing on
        // the provider's shared random.
        BiomeBase baseBiome = CraftBlock.biomeToBiomeBase(biomes[i].getBiomeSettings().pickBiome(epicGenerator.getRandom()));
        baseBiomes[i] = baseBiome;
        // The column index runs X first, so i = 37 gives lX = 5 and lZ = 2.
        int lX = i % 16;
        int lZ = i >> 4;
        for (int y = 0 ; y < 256 ; y++) {
          // The same biome is written for every y from 0 to 255 in that column.
          accessChunk.getBiomeIndex().setBiome(lX , y , lZ , baseBiome);
        }
      }
      // The surface is built only after the terrain has been generated, using the same per-column
      // biome array.
      epicGenerator.buildSurface(protoChunkBlockSetter , x , z , biomes);
    }
    catch (Exception ex) {
      new CrashReporter("Failed create chunk base" , ex , ReportType.BUG);

    }

  }

  @Override
  public int getBaseHeight(int blockX , int blockZ , HeightMap.Type type) {
    int x = blockX >> 4;
    int z = blockZ >> 4;
    // Same packing as the chunk generators: chunk X in the low 32 bits, chunk Z in the high 32
    // bits.
    long l = (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    NativeChunk heightData = heightCache.get(l);
    if (heightData == null) {
      ProtoChunk chunk = new ProtoChunk(new ChunkCoordIntPair(x , z) , null);
      heightData = epicGenerator.generateChunk(new ProtoChunkBlockSetter(chunk) , x , z , false , false);
      heightCache.put(l , heightData);
      // The cache is cleared after a put once it holds more than 256 chunks; the current call
      // still uses its local heightData.
      if (heightCache.size() > 256) {
        heightCache.clear();
      }
    }
    // Local offsets come from subtracting the chunk origin, which also works for negatives: blockX
    // = -1 gives x = -1 and cX = 15.
    int cX = blockX - (x << 4);
    int cZ = blockZ - (z << 4);
    int index = (cZ << 4) + cX;
    // The ocean floor and motion-blocking types both read heightMapOcean; every other type reads
    // heightMap. Each result is the stored height plus one.
    if (type == HeightMap.Type.OCEAN_FLOOR || type == HeightMap.Type.OCEAN_FLOOR_WG) {
      return heightData.heightMapOcean[index] + 1;
    } else if (type == HeightMap.Type.MOTION_BLOCKING || type == HeightMap.Type.MOTION_BLOCKING_NO_LEAVES) {
      return heightData.heightMapOcean[index] + 1;
    }
    return heightData.heightMap[index] + 1;
  }

  @Override
  public EpicChunkProvider getChunkProvider() {
    return this.epicGenerator;
  }

  @Override
  protected BiomeBase adjustBiome(BiomeBase base , Biome2 biome2) {
    // When the biome asks for native structures, its configured native biome takes the place of
    // the given one.
    if (biome2.getBiomeSettings().isUseNativeStructure()) {
      return CraftBlock.biomeToBiomeBase(biome2.getBiomeSettings().getNativeBiome());
    }
    return base;
  }


  @Override
  protected EpicBiomeSource getBiomeSource() {
    return baseProvider;
  }

  public void addDecorations(RegionLimitedWorldAccess access , StructureManager structureManager) {
    try {
      int chunkX = access.a();
      int chunkZ = access.b();
      // a() and b() are used as chunk coordinates here, so chunk (2, -1) gives block origin (32,
      // -16).
      int blockX = chunkX * 16;
      int blockZ = chunkZ * 16;
      BlockPosition position = new BlockPosition(blockX , 0 , blockZ);
      SeededRandom seededRandom = new SeededRandom();
      // The decoration seed comes from the world seed and the block origin, and is passed to every
      // stage below.
      long decorationSeed = seededRandom.a(access.getSeed() , blockX , blockZ);
      BiomeBase biomeBase;
      // The biome is sampled 16 blocks past the origin on both axes, for example at (48, 0) for
      // origin (32, -16). The first native biome feature is taken; an empty list throws and is
      // reported.
      com.bravimex.epicworldgenerator.Biome2 biome2 = baseProvider.getBiomeSource().getBiome(position.getX() + 16 , position.getZ() + 16);
      com.bravimex.epicworldgenerator.BiomeFeature feature = biome2.getBiomeSettings().getNativeBiomes().get(0);
      biomeBase = CraftBlock.biomeToBiomeBase(feature.getNativeBiome());
      // Chunks in the world's no-go zone get no decoration at all.
      if (epicGenerator.getEwgWorld().isInNoGoZone(chunkX , chunkZ)) {
        return;
      }

      if (biome2.getBiomeSettings().isUseNativeDecorations()) {
        // Native decorations run every vanilla stage in the enum's order.
        for (WorldGenStage.Decoration decoration : WorldGenStage.Decoration.values()) {
          biomeBase.a(decoration , structureManager , this , access , decorationSeed , seededRandom , position);
        }
      } else {
        // Vanilla ores are placed only when no ore decorator is cached for the biome
        OreDecorator d = biomeCaches.get(biome2);
        if (d == null) {
          biomeBase.a(WorldGenStage.Decoration.UNDERGROUND_ORES , structureManager , this , access , decorationSeed , seededRandom , position);
        }

        // These three stages always run when native decorations are off.
        biomeBase.a(WorldGenStage.Decoration.UNDERGROUND_STRUCTURES , structureManager , this , access , decorationSeed , seededRandom , position);
        biomeBase.a(WorldGenStage.Decoration.SURFACE_STRUCTURES , structureManager , this , access , decorationSeed , seededRandom , position);
        biomeBase.a(WorldGenStage.Decoration.TOP_LAYER_MODIFICATION , structureManager , this , access , decorationSeed , seededRandom , position);
        // Each configured vanilla feature runs its matching stage, so a TOP_LAYER_MODIFICATION
        // entry runs that stage a second time.
        for (com.bravimex.epicworldgenerator.DecorationFilter f : biome2.getBiomeSettings().getVanillaFeatures()) {
          if (f == com.bravimex.epicworldgenerator.DecorationFilter.UNDERGROUND_DECORATION) {
            biomeBase.a(WorldGenStage.Decoration.UNDERGROUND_DECORATION , structureManager , this , access , decorationSeed , seededRandom , position);
          } else if (f == com.bravimex.epicworldgenerator.DecorationFilter.RAW_GENERATION) {
            biomeBase.a(WorldGenStage.Decoration.RAW_GENERATION , structureManager , this , access , decorationSeed , seededRandom , position);
          } else if (f == com.bravimex.epicworldgenerator.DecorationFilter.VEGETAL_DECORATION) {
            biomeBase.a(WorldGenStage.Decoration.VEGETAL_DECORATION , structureManager , this , access , decorationSeed , seededRandom , position);
          } else if (f == com.bravimex.epicworldgenerator.DecorationFilter.TOP_LAYER_MODIFICATION) {
            biomeBase.a(WorldGenStage.Decoration.TOP_LAYER_MODIFICATION , structureManager , this , access , decorationSeed , seededRandom , position);
          }
        }
      }
      // Plugin structures are applied through a placer with a fresh empty pending map, unlike the
      // biome structures below, which share pendingDecorations.
      BlockPlacer protoChunkBlockSetter = new BlockPlacer(access , new HashMap<>());
      epicGenerator.applyStructures(protoChunkBlockSetter , chunkX , chunkZ);
      biome2.placeStructures(new BlockPlacer(access , pendingDecorations) ,
          epicGenerator.getRandom() , position.getX() , position.getZ() ,
          world.getWorld() ,
          epicGenerator.perlin ,
          epicGenerator.cell , 1F , 0F);
    }
    catch (Exception ex) {
      // The chunk keeps whatever was placed before the failure.
      new CrashReporter("Failed to add decoration" , ex , ReportType.BUG);
    }

  }

}
