package com.bravimex.epicworldgenerator.nativeAPI;

import com.bravimex.epicworldgenerator.BlockCollectionEntry;
import com.bravimex.epicworldgenerator.BlockPlacement;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.ConstantStringDecoder;
import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.ObfuscatedStringDecoder;
import com.bravimex.epicworldgenerator.WorldGenSettings;

import java.io.Serializable;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public abstract class ChunkBuffer implements Serializable {
    private final Material[] materials = new Material[65536];
    public final int[] heightMap = new int[256];
    public final transient int[] heightMapOcean = new int[256];

    // Per-position block collection data, keyed by x + ":" + z.
    public final transient HashMap<String, BlockCollectionEntry> blockCollectionTypeMap = new HashMap<>();
    public final transient HashMap<String, Integer> blockCollectionGroupNumber = new HashMap<>();
    private transient Biome2[] biomeData;
    private final transient Material defaultMaterial = Material.AIR;
    private transient WorldGenSettings settings;
    private transient float biomeStrength;
    private float[] noise;

    public ChunkBuffer() {
    }


    public Material getMaterial(int x, int y, int z) {
        int nextIndex = (x << 12 | z << 8 | y);
        return getMaterialByIndex(nextIndex);
    }

    /**
     * Legacy metadata lookup; always returns 0.
     *
     */
    @Deprecated
    public byte getMetadata(int x, int y, int z) {
        return 0;
    }

    /**
     * Set a block with type and block data at given coordinates.
     *
     */
    public void setBlockWithData(int x, int y, int z, Material mat, BlockData data) {
        // Update height maps based on the material characteristics.
        if (heightMap[(z << 4) + x] < y && mat != Material.AIR && mat != Material.LILY_PAD
                && mat != Material.GRASS && mat != Material.FERN && mat != Material.DEAD_BUSH) {
            heightMap[(z << 4) + x] = y;
        }
        if (mat == null) {
            System.out.println(ObfuscatedStringDecoder.decode(""));
            return;
        }
        if (heightMapOcean[(z << 4) + x] < y) {
            if (mat.isSolid()) heightMapOcean[(z << 4) + x] = y;
        }
        if (y == heightMap[(z << 4) + x]) {
            if (!mat.isOccluding()) {
                for (int i2 = y; i2 > 0; i2--) {
                    heightMap[(z << 4) + x] = i2;
                    if ((i2 == y ? mat : getMaterial(x, i2, z)) != Material.AIR) {
                        break;
                    }
                }
            }
        }
        if (y < heightMapOcean[(z << 4) + x]) {
            if (!mat.isSolid()) {
                for (int i2 = y; !getMaterial(x, i2, z).isSolid() && i2 > 0; i2--) {
                    heightMapOcean[(z << 4) + x] = i2;
                }
            }
        }
        if (y > 255) {
            EpicWorldGenerator.debug(ConstantStringDecoder.decode("")+y);
            y = 255;
        }
        if (16 >= x && 0 <= x && 255 >= y && 0 <= y && 16 >= z && 0 <= z) {
            // Encode coordinates into a linear array index and store the material.
            int nextIndex = (x << 12 | z << 8 | y);
            putMaterial(nextIndex, mat);
            return;
        }
        System.out.print(ObfuscatedStringDecoder.decode(""));
        throw new IndexOutOfBoundsException(ConstantStringDecoder.decode("")+x+ObfuscatedStringDecoder.decode("")+y+ConstantStringDecoder.decode("")+z);
    }

    public Material getMaterialInChunk(int x, int y, int z, int chunkX, int chunkZ) {
        int nextIndex = (x - (chunkX << 4) << 12 | z - (chunkZ << 4) << 8 | y);
        if (nextIndex >= 0 && nextIndex < materials.length) {
            return getMaterialByIndex(nextIndex);
        }
        return Material.AIR;
    }

    @Deprecated
    public int getBlockIdInChunk(int x, int y, int z, int chunkX, int chunkZ) {
        int index = (x - (chunkX << 4) << 12 | z - (chunkZ << 4) << 8 | y);
        if (index >= 0 && index < materials.length) {
            return getMaterialByIndex(index).getId();
        }
        return 0;
    }

    /**
     * Set a block from a placement, using its block data when present.
     *
     */
    public void setBlockState(int x, int y, int z, BlockPlacement state) {
        BlockData data = state.getBlockData();
        if (data != null) {
            setBlockWithData(x, y, z, state.type, data);
        } else {
            setBlockType(x, y, z, state.type);
        }
    }

    /**
     * Set a block type at given coordinates.
     *
     */
    public void setBlockType(int x, int y, int z, Material mat) {
        setBlockWithData(x, y, z, mat, null);
    }

    /**
     * Return the height map value at given coordinates.
     *
     */
    public int getHeight(int x, int z) {
        return heightMap[(z << 4) + x];
    }

    /**
     * Assign a material directly into the internal storage array.
     *
     */
    private void putMaterial(int index, Material mat) {
        if (index >= 0) {
            if (index < materials.length) {
                if (mat == null) {
                    // Ignore null materials instead of throwing exceptions.
                    return;
                }
                materials[index] = mat;
                return;
            }
        }
        System.out.print(ObfuscatedStringDecoder.decode(""));
        throw new IndexOutOfBoundsException(ConstantStringDecoder.decode(""));
    }

    /**
     * Retrieve a material directly from internal storage by encoded index.
     *
     */
    public Material getMaterialByIndex(int index) {
        if (index >= 0) {
            if (index < 65536) {
                Material m = materials[index];
                if (m != null) return m;
                return defaultMaterial;
            }
        }
        throw new IndexOutOfBoundsException(ObfuscatedStringDecoder.decode(""));
    }

    /**
     * Set the world generation settings reference.
     *
     */
    public void setSettings(WorldGenSettings settings) {
        this.settings = settings;
    }

    /**
     * Return the world generation settings reference.
     *
     */
    public WorldGenSettings getSettings() {
        return settings;
    }

    /**
     * Store block collection metadata for a position.
     *
     */
    public void putBlockCollectionType(int x, int z, BlockCollectionEntry type) {
        this.blockCollectionTypeMap.put(x + ":" + z, type);
    }

    /**
     * Store block group metadata for a position.
     *
     */
    public void putBlockCollectionGroup(int x, int z, BlockCollectionEntry type, int groupNum) {
        putBlockCollectionType(x, z, type);
        this.blockCollectionGroupNumber.put(x + ":" + z, groupNum);
    }



    public Biome2 getBiomeDataAt(int x, int z) {
        return biomeData[(z << 4) + x];
    }

    public void setBiomeData(Biome2[] arr) {
        this.biomeData = arr;
    }

    public Biome2[] getBiomeDataArray(){
        return biomeData;
    }

    public Material[] getMaterials() {
        return materials;
    }

    /**
     * Fill part of a column with stone/air depending on surface height.
     *
     */
    public void fillColumn(int x, int z, int y) {
        // If the target y is above the current surface height, fill the span
        // above the surface up to the target with stone; otherwise clear the
        // span above the target up to the surface.
        int currentHeight = heightMap[(z << 4) + x];
        int fillFrom = Math.min(y, currentHeight);
        int fillTo = Math.max(y, currentHeight);
        Material mat = y > currentHeight ? Material.STONE : Material.AIR;

        for (int i = fillTo; i > fillFrom; i--) {
            setBlockType(x, i, z, mat);
        }
    }

    public float getBiomeStrength() {
        return biomeStrength;
    }

    public void setBiomeStrength(float biomeStrength) {
        this.biomeStrength = biomeStrength;
    }

    public float[] getNoise() {
        return noise;
    }

    public void setNoise(float[] noise) {
        this.noise = noise;
    }

    public static String decodeString(String encoded) {
        final int nameKey1 = 4 << 3 ^ 1;
        final int nameKey2 = 2 << 3 ^ 3 ^ 5;
        final int nameKey3 = 2 ^ 5;
        final int nameKey4 = 2 << 2 ^ 3;
        final int xorKey = nameKey3 << 4 ^ nameKey4;

        int length = encoded.length();
        char[] decoded = new char[length];
        int currentIndex = length - 1;

        while (currentIndex >= 0) {
            decoded[currentIndex] = (char) (encoded.charAt(currentIndex) ^ xorKey);
            currentIndex--;
            if (currentIndex < 0) {
                break;
            }
            decoded[currentIndex] = (char) (encoded.charAt(currentIndex) ^ nameKey2);
            currentIndex--;
        }

        return new String(decoded);
    }
}
