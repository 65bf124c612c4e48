/*
 * Holds one 16x16x256 block column set in memory as a flat Material array and keeps two per-column
 * height maps in step with every write. heightMap tracks the top block, ignoring air and a few
 * small plants. heightMapOcean tracks the top solid block. setBlock updates both maps first and
 * then stores the material, and reads treat unset slots as air. The chunk also carries biome data,
 * settings, strength, noise and overlay roles that are set from outside; of its fields, only
 * materials, heightMap and noise are serialized.
 */
package com.bravimex.epicworldgenerator.nativeAPI;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.BlockChoice;
import com.bravimex.epicworldgenerator.OverlayRole;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeConfig;

import java.io.Serializable;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public abstract class NativeChunk implements Serializable {

    /**
     * Packed as (x << 12) | (z << 8) | y, so y takes bits 0-7, z bits 8-11 and x bits 12-15; for
     * x=3, z=5, y=70 the index is 12288 + 1280 + 70 = 13638. A null entry reads as air.
     */
    private final Material[] materials;


    /**
     * Indexed by (z << 4) + x, so column x=3, z=5 is stored at 83.
     */
    public final int[] heightMap = new int[256];
    public final transient int[] heightMapOcean = new int[256];
    private final transient Material airMaterial;
    private transient BiomeConfig settings;
    private transient float biomeStrength;
    public final transient HashMap<String, OverlayRole> blockCollectionTypeMap = new HashMap<>();
    public final transient HashMap<String, Integer> blockCollectionGroupNumber = new HashMap<>();
    private transient Biome2[] biomeData;
    private float[] noise;


    public NativeChunk() {
        this.materials = new Material[65536];
        this.airMaterial = Material.AIR;
    }

    /**
     * The height bookkeeping runs before the material is stored, so a lookup at this y still
     * returns the old block; this is why the rescan uses blockType itself when i equals y.
     */
    public void setBlock(int x, int y, int z, Material blockType, BlockData blockData) {
        // A block above the recorded top raises it, unless it is air, a lily pad, grass, a fern or
        // a dead bush, which never count as the surface.
        if (heightMap[(z << 4) + x] < y && blockType != Material.AIR && blockType != Material.LILY_PAD
                && blockType != Material.GRASS && blockType != Material.FERN && blockType != Material.DEAD_BUSH) {
            heightMap[(z << 4) + x] = y;
        } else {
            if (blockType == null) {
                System.out.println("type is null!!!!");
                return;
            }
            if (heightMapOcean[(z << 4) + x] < y && blockType.isSolid()) {
                heightMapOcean[(z << 4) + x] = y;
            }
            // rescan the column downwards from y
            if (y == heightMap[(z << 4) + x] && !blockType.isOccluding()) {
                // Replacing the top with a non-occluding block moves the top down to the first
                // non-air level, stopping at 1 if everything below is air; for example, air set at
                // top 70 over stone at 69 gives 69.
                for (int i = y; i > 0; i--) {
                    heightMap[(z << 4) + x] = i;
                    if ((i == y ? blockType : getMaterial(x, i, z)) != Material.AIR) {
                        break;
                    }
                }
            }
            // A non-solid block placed below the ocean height rescans downward from y and stores
            // the first level whose block is solid.
            if (y < heightMapOcean[(z << 4) + x] && !blockType.isSolid()) {
                for (int i = y; i > 0; i--) {
                    heightMapOcean[(z << 4) + x] = i;
                    if (getMaterial(x, i, z).isSolid()) {
                        break;
                    }
                }
            }
        }
        // Heights above 255 are clamped, so the write lands on the top layer instead of failing.
        if (y > 255) {
            EpicWorldGenerator.debug("Out of bounds, y= " + y);
            y = 255;
        }
        if (16 >= x && 0 <= x && 255 >= y && 0 <= y && 16 >= z && 0 <= z) {
            setMaterial((x << 12) | (z << 8) | y, blockType);
            return;
        }
        System.out.print("Out of bounds!!");
        throw new IndexOutOfBoundsException("The coordinate is out of range: " + x + ", " + y + ", " + z);
    }

    public Material getMaterial(int x, int y, int z) {
        return getMaterial((x << 12) | (z << 8) | y);
    }

    @Deprecated
    public byte getLegacyByte(int x, int y, int z) {
        return 0;
    }

    private boolean hasNoData() {
        return false;
    }

    public void setBlock(int x, int y, int z, Material blockType) {
        setBlock(x, y, z, blockType, null);
    }

    /**
     * (x - minX) and (z - minZ) are the local column offsets; indexes outside the array fall back
     * to AIR.
     */
    public Material getMaterialAt(int x, int y, int z, int minX, int minZ) {
        // Example: x=35, y=64, z=-20 with minX=32, minZ=-32 gives offsets 3 and 12, so the index
        // is 12288 + 3072 + 64 = 15424.
        int offsetX = x - minX;
        int offsetZ = z - minZ;

        // Compute index
        int index = (offsetX << 12) | (offsetZ << 8) | y;

        // Validate index is within bounds
        if (index < 0 || index >= materials.length) {
            return Material.AIR; // fallback to avoid out of bounds crash
        }

        return getMaterial(index);
    }
    @Deprecated
    public int getMaterialIdAt(int x, int y, int z, int minX, int minZ) {
        int offsetX = x - minX;
        int offsetZ = z - minZ;

        // Compute index
        int index = (offsetX << 12) | (offsetZ << 8) | y;

        // Validate index is within bounds
        if (index < 0 || index >= materials.length) {
            return 0; // fallback to avoid out of bounds crash
        }

        return getMaterial(index).getId();
    }

    /**
     * Chooses the five-argument form only when the choice carries block data; otherwise the plain
     * overload passes null.
     */
    public void setBlock(int x, int y, int z, BlockChoice generationBlock) {
        BlockData data = generationBlock.getBlockData();
        if (data != null) {
            setBlock(x, y, z, generationBlock.type, data);
        } else {
            setBlock(x, y, z, generationBlock.type);
        }
    }

    public int getHeight(int x, int z) {
        return heightMap[(z << 4) + x];
    }

    private void setMaterial(int index, Material material) {
        if (index < 0 || index >= materials.length) {
            System.out.print("Out of bounds!!");
            throw new IndexOutOfBoundsException("The coordinate is out of range");
        }
        // A null material leaves the slot as it was.
        if (material == null) return;
        materials[index] = material;
    }

    public Material getMaterial(int i) {
        if (i < 0 || i >= 65536) throw new IndexOutOfBoundsException("The coordinate is out of range");
        if (materials[i] != null) return materials[i];
        return airMaterial;
    }

    public void setSettings(BiomeConfig settings) {
        this.settings = settings;
    }


    public BiomeConfig getSettings() {
        return settings;
    }

    /**
     * Keys are the string "x:z", for example "3:5"; a repeated column replaces the earlier role.
     */
    public void putBlockCollection(int x, int z, OverlayRole type) {
        blockCollectionTypeMap.put(x + ":" + z, type);
    }

    public void putBlockCollection(int x, int z, OverlayRole type, int group) {
        putBlockCollection(x, z, type);
        blockCollectionGroupNumber.put(x + ":" + z, group);
    }

    /**
     * setBiomeData must have supplied an array first; the index uses the same (z << 4) + x layout
     * as heightMap.
     */
    public Biome2 getBiomeData(int x, int z) {
        return biomeData[(z << 4) + x];
    }

    public void setBiomeData(Biome2[] biomeData) {
        this.biomeData = biomeData;
    }


    public Biome2[] getBiomeDataArray() {
        return biomeData;
    }


    /**
     * Returns the backing array itself, so writes made through it bypass both height maps.
     */
    public Material[] getMaterials() {
        return materials;
    }


    /**
     * Moves the column top to y. If y is above the current top, it places stone from y down to
     * just above the old top (top 60, y 64 gives stone at 64..61). Otherwise it places air from
     * the old top down to y+1 (top 70, y 64 clears 70..65). Each write goes through setBlock, so
     * the height maps follow.
     */
    public void fillColumn(int x, int z, int y) {
        int currentHeight = heightMap[(z << 4) + x];
        int min = Math.min(y, currentHeight);
        int max = Math.max(y, currentHeight);
        Material fillType = y > currentHeight ? Material.STONE : Material.AIR;
        for (int i = max; i > min; i--) {
            setBlock(x, i, z, fillType);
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

}
