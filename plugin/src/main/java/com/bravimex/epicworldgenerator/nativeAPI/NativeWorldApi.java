/*
 * Defines the server-facing operations the generator relies on: placing and reading blocks, biome
 * and dimension lookup, region generation and population, chunk snapshots, object serialization
 * and config parsing. Subclasses must implement every abstract method. The concrete methods are
 * no-op or null-returning defaults that a subclass may override, except findLocation, parseBiome
 * and getTypeId2, which do real work through getGenerator and the Bukkit API.
 */
package com.bravimex.epicworldgenerator.nativeAPI;

import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.BiomeGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.generator.BiomeSource;
import com.bravimex.epicworldgenerator.settings.ConfigItem;
import com.bravimex.epicworldgenerator.structures.EpicStructureGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public abstract class NativeWorldApi {
    public abstract void setBlock(World world, Material material, byte data, int x, int y, int z);

    public abstract void replaceBlock(World world, Material material, byte data, int x, int y, int z);

    public abstract EpicBiome getBiome(World world, int x, int z);

    public abstract BiomeSource getGeneratorAt(World world, int x, int z);

    public abstract void generateRegion(EpicWorld ep, World w, int chunkX, int chunkZ, int x2, int x3, int x4,
            boolean b);

    public abstract void prepareWorld(EpicWorld ep, World w);

    public abstract int getBiomeId(Biome biome);

    public abstract EpicBiomeBase createBiome(EpicWorld ep, String name, String type, String ... values);

    public abstract int getDimension(World world);

    public abstract EpicBiomeEntity createEntity(String name, int x, int y, int z);

    public abstract Location getSpawnLocation(World world);

    /**
     * Supplies a concrete EpicChunkSnapshot, since that class is abstract.
     */
    public abstract EpicChunkSnapshot createSnapshot();

    /**
     * Paired with parseObject and readObject, which turn text back into an object of the requested
     * class.
     */
    public abstract String serialize(Object object);

    public abstract <T> T parseObject(String text, Class<T> type);

    public abstract <T> T readObject(BufferedReader reader, Class<T> type);

    /**
     * Returns each ConfigItem read from the reader mapped to its numeric value.
     */
    public abstract HashMap<ConfigItem, Double> readConfig(BufferedReader reader);

    public abstract BiomeSource getGenerator(World world);

    /**
     * The default returns null, so callers must handle a missing result.
     */
    public BiomeGenerator getBiomeProperties(EpicBiome biome, String name) {
        return null;
    }

    public void saveSettings(String path, String config, File worldFile) {
    }

    public EpicStructureGenerator getStructureSpawner(String biome, World w) {
        return null;
    }

    public void reload() {
    }

    public void populateChunk(EpicWorld ep, World w, int chunkX, int chunkZ, int x2, int x3, int x4, boolean b) {
    }

    public List<int[]> getSpawnPoints(String name) {
        return null;
    }

    public void preGenerate(World w, int x, int y, int z, int scale) {
    }

    public Location findLocation(String name, World w, int x, int y, int z) {
        // Relies on getGenerator returning a non-null BiomeSource for this world. A null result
        // would throw NullPointerException.
        return this.getGenerator(w).findLocation(w, name, x, y, z);
    }

    public Biome parseBiome(String name) {
        // Upper-casing makes the lookup case-insensitive. An unknown name throws
        // IllegalArgumentException from valueOf, and a null name throws NullPointerException.
        return Biome.valueOf(name.toUpperCase());
    }

    public int getTypeId2(World world, int x, int y, int z) {
        // Returns the legacy numeric type id of the block at the given world coordinates.
        return world.getBlockAt(x, y, z).getTypeId();
    }

    public void flush() {
    }

    /**
     * The default gives no name, so callers must handle null.
     */
    public String getBlockName(Block block) {
        return null;
    }

    public void applyText(World world, int x, int y, int z, String message) {
    }

}
