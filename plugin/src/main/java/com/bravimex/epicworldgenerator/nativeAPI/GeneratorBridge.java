/*
 * Declares the version-specific operations the generator needs from the server: placing blocks,
 * chunk buffers, biome lookup and parsing, structure access, world height, and string or stream
 * (de)serialization. Subclasses supply every abstract method. The few concrete methods are built
 * either on those abstract methods or directly on the Bukkit World API, so a subclass only has to
 * fill in the abstract contract to get them.
 */
package com.bravimex.epicworldgenerator.nativeAPI;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BaseSurfaceBuilder;
import com.bravimex.epicworldgenerator.BlockDataProvider;
import com.bravimex.epicworldgenerator.ChunkGenerator2;
import com.bravimex.epicworldgenerator.CustomWorld;
import com.bravimex.epicworldgenerator.TerrainChunkGenerator;
import com.bravimex.epicworldgenerator.structures.BlockStore;
import com.bravimex.epicworldgenerator.structures.StructureWorld;

import java.io.BufferedReader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public abstract class GeneratorBridge {



    public GeneratorBridge() {
    }

    public abstract void setup();

    public abstract void placeBlock(World w, Material mat, byte data, int x, int y, int z);

    public abstract void setBlockWithMeta(World w, Material mat, byte md, int x, int y, int z);

    public abstract StructureWorld getStructureFactory(World w);

    public abstract void setBlockAt(World w, int x, int y, int z, Material material, boolean applyPhysics);

    public abstract void prepareChunk(CustomWorld chunk, World world);

    public abstract ChunkBuffer getChunkBuffer();

    public abstract Biome2 getBiomeDataAt(World world, int x, int z);

    public abstract String getBiomeName(Biome b);
    public abstract Biome parseBiome(String string);

    public abstract ChunkBuffer getChunkBufferAt(int i, int j);

    public abstract int getWorldHeight(World world);

    public abstract ChunkGenerator2 getChunkProvider( World world);

    public abstract BlockStore getStructureRegistry();

    public abstract BaseSurfaceBuilder getBiomeFeature(Biome2 dat, Biome bukkitBiome);

    public abstract BlockDataProvider getStructureDefinition(String name, World w);

    @Deprecated
    public abstract void setBlockByLegacyId(World world, int x, int y, int z, int id);

    public abstract String getBlockTypeName(Block block);

    public abstract void setBlockByName(World world, int x, int y, int z, String blockName);

    public abstract TerrainChunkGenerator getChunkData(CustomWorld chunk);
    public abstract Biome getBiomeByName(String name);

    public abstract boolean isWorldSupported(World world);


    public abstract String serialize(Object r);

    public  String serializeAs(Object r, Class t){
        return "";
    };

    public abstract  <T> T readValue(String string, Class<T> tClass);

    public abstract <T> T readStream(BufferedReader br, Class<T> tClass);


    /**
     * Resolves the location through the chunk provider that getChunkProvider returns for
     * bukkitWorld, so that method must give a non-null ChunkGenerator2 for this world. The world
     * name string and the coordinates are passed on unchanged to findLocation.
     */
    public Location getLocation(String world, World bukkitWorld, int x, int y, int z) {
        ChunkGenerator2 cg = getChunkProvider(bukkitWorld);
        return cg.findLocation(bukkitWorld, world,x,y,z);
    }

    /**
     * Reads the block type straight from the live Bukkit world, not from any ChunkBuffer, so it
     * reflects only blocks already placed in the world.
     */
    public Material getMaterialAt(World world, int x,int y,int z) {
        return world.getBlockAt(x,y,z).getType();
    }

    public boolean isBlockEmpty(World world, int x, int y, int z) {
        return false;
    }

    /**
     * Builds a string of the same length as the input, where each character is XORed with one of
     * two keys. Indexes are counted from the last character backwards.
     */
    public static String decodeString(String encoded) {
        final int nameKey1 = 2 << 3 ^ 2;
        final int nameKey2 = (2 ^ 5) << 3 ^ 1;
        final int nameKey3 = 2 ^ 5;
        final int nameKey4 = 2 << 2 ^ 3;
        final int xorKey = nameKey3 << 4 ^ nameKey4;

        int length = encoded.length();
        char[] decoded = new char[length];
        int currentIndex = length - 1;

        // The last character uses nameKey2, the one before it uses xorKey, and the pattern keeps
        // alternating toward index 0. For a length of 3, indexes 2 and 0 use nameKey2 and index 1
        // uses xorKey.
        while (currentIndex >= 0) {
            decoded[currentIndex] = (char) (encoded.charAt(currentIndex) ^ nameKey2);
            currentIndex--;
            // Stops after an odd-length input's first character, so charAt never gets index -1. An
            // empty input skips the loop and returns an empty string.
            if (currentIndex < 0) {
                break;
            }
            decoded[currentIndex] = (char) (encoded.charAt(currentIndex) ^ xorKey);
            currentIndex--;
        }

        return new String(decoded);
    }
}
