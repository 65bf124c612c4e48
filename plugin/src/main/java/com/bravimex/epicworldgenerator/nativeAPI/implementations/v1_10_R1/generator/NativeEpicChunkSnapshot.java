/*
 * Keeps a vanilla ChunkSnapshot in step with every block write made through the plugin's
 * EpicChunkSnapshot. NativeBiomeMap.decorate can then pass that snapshot to the vanilla provider.
 * Each setter writes to the superclass first, then mirrors the block into the native snapshot.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.generator;

import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import net.minecraft.server.v1_10_R1.ChunkSnapshot;
import net.minecraft.server.v1_10_R1.IBlockData;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_10_R1.util.CraftMagicNumbers;

public class NativeEpicChunkSnapshot extends EpicChunkSnapshot {

    /**
     * Precomputed stone block data for legacy values 0 through 6, reused on every stone write.
     */
    public static IBlockData[] stoneBlocks = new IBlockData[7];

    static {
        try {
            for (int i = 0; i < 7; i++) {
                stoneBlocks[i] = CraftMagicNumbers.getBlock(Material.STONE).fromLegacyData(i);

            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    private static final String errorPrefix = "";

    private ChunkSnapshot blocks = new ChunkSnapshot();

    @Override
    public void setBlockData(int x, int y, int z, Material material, int data) {
        super.setBlockData(x, y, z, material, data);
        try {
            if (material == Material.STONE) {
                // Stone data outside 0..6 overflows stoneBlocks. The exception is caught below and
                // reported, while the superclass write already made stays in place.
                blocks.a(x, y, z, stoneBlocks[data]);
            } else
                blocks.a(x, y, z, CraftMagicNumbers.getBlock(material).fromLegacyData(data));
        } catch (Exception e) {
            new CrashReporter(errorPrefix + CraftMagicNumbers.getBlock(material), new Exception(errorPrefix + CraftMagicNumbers.getBlock(material)), ReportType.BUG);
        }
    }

    @Override
    public void setMaterial(int x, int y, int z, Material material) {
        super.setMaterial(x, y, z, material);
        // Uses the material's default block data. Failures here are not caught, unlike in
        // setBlockData.
        blocks.a(x, y, z, CraftMagicNumbers.getBlock(material).getBlockData());
    }

    public ChunkSnapshot getChunkSnapshot() {
        return blocks;
    }
}
