/*
 * Declares the bridge between the generator and the server's internal, version-specific code:
 * world edits, tile entity NBT, biome lookups, chunk data containers, chunk-provider injection and
 * JSON handling. A subclass supplies the abstract operations. The few concrete methods here give
 * defaults that either go through the Bukkit API or do nothing. findLocation shows the layering:
 * it resolves the world's biome source through getChunkManager and lets that source run the
 * search.
 */
package com.bravimex.epicworldgenerator.nativeAPI;

import com.bravimex.epicworldgenerator.structures.Structure;
import com.bravimex.epicworldgenerator.BiomeChunkGenerator;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.BiomeFeatureConfig;
import com.bravimex.epicworldgenerator.BiomeSource2;
import com.bravimex.epicworldgenerator.EpicChunkProvider;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.structures.StructurePlacer;

import java.io.BufferedReader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public abstract class NativeBridge {


    /**
     * Delegates to the biome source that getChunkManager returns for this world, passing the world
     * first and then the structure name and target coordinates, in the order that source expects.
     */
    public Location findLocation(String structure, World world, int destX, int destY, int destZ) {
        return getChunkManager(world).findLocation(world, structure, destX, destY, destZ);
    }

    public abstract void reset();


    public abstract void setBlockUpdate(World world, Material blockType, byte i, int x, int y, int z);

    public abstract void setBlockSilent(World world, Material blockType, byte i, int x, int y, int z);

    public abstract BlockEditor getStructureAccess(World world);

    public abstract void setBlockChunk(World world, int x, int y, int z, Material blockType, boolean updateLight);

    public abstract void injectChunkProvider(EpicWorld config, World bukkitWorld);

    public abstract NativeChunk createChunkData();

    public abstract Biome2 getBiomeData(World bukkitWorld, int x, int z);


    public abstract String getBiomeName(Biome biome);

    public abstract Biome getBiomeFromId(String id);

    public abstract NativeChunk createProtoChunk(int chunkX, int chunkZ, World world);

    public abstract int getWorldBorderSize(World world);


    public abstract BiomeSource2 getChunkManager(World bukkitWorld);

    public abstract StructurePlacer getStructureProvider();


    public abstract BiomeChunkGenerator createBiomeWrapper(Biome2 biome2, Biome biome);


    public abstract Structure getWorldSettings(String settingsName, World world);

    @Deprecated
    public abstract void clearBlock(World world, int x, int y, int z, int i);

    public abstract String getTileEntityNbt(Block block);

    public abstract void setTileEntityNbt(World world, int x, int y, int z, String nbt);

    public abstract EpicChunkProvider getNativeChunkGenerator(EpicWorld config);

    public abstract Biome getBiomeByName(String name);

    public abstract boolean isNativeWorld(World worldToLoad);

    /**
     * Reads the type through Bukkit's block lookup, so this default works for any world without
     * touching server internals.
     */
    public Material getBlockMaterial(World world, int x, int y, int z) {
        return world.getBlockAt(x, y, z).getType();
    }

    /**
     * By default no block is reported as persistent leaves; the 1.16 implementation overrides this
     * with a real state check.
     */
    public boolean isPersistentLeaf(World world, int x, int y, int z) {
        return false;
    }

    public void applyBiome(BiomeFeatureConfig biome, Biome bi) {

    }

    public abstract String toJson(Object object);

    /**
     * By default this returns an empty string, so JSON comes out of this form only where a
     * subclass overrides it.
     */
    public String toJson(Object object, Class type) {
        return "";
    }

    public abstract <T> T fromJson(String string, Class<T> type);

    public abstract <T> T fromJson(BufferedReader s, Class<T> type);
}
