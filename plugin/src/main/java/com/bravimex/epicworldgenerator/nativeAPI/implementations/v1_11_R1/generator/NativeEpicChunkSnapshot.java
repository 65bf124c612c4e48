/*
 * Mirrors each block the plugin writes into an NMS ChunkSnapshot, so the vanilla generator can
 * later work on the same chunk through getChunkSnapshot. Outside debug mode, setBlockData writes
 * both to the plugin's storage and to the NMS copy; in debug mode it writes only the NMS copy.
 * setMaterial always writes both, using the material's default block data. Conversion failures in
 * setBlockData are caught and filed as crash reports rather than thrown.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.generator;

import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import net.minecraft.server.v1_11_R1.ChunkSnapshot;
import net.minecraft.server.v1_11_R1.IBlockData;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_11_R1.util.CraftMagicNumbers;

/**
 * Chunk snapshot that also writes every block into an NMS ChunkSnapshot.
 */
public class NativeEpicChunkSnapshot extends EpicChunkSnapshot {
    private ChunkSnapshot chunkSnapshot = new ChunkSnapshot();

    // Block data of the stone variants 0-6, resolved once.
    public static IBlockData[] stoneBlocks = new IBlockData[7];

    /**
     * The biome provider and the chunk manager also read this flag; when it is set they skip
     * caching, crash checks and biome fallbacks.
     */
    public static boolean debugMode = false;
    /**
     * Decoded once at class load and put before the failing block's name in each crash report.
     */
    private static final String errorMessage = decode("");
    static{
        for(int i=0; i<7; i++){
            stoneBlocks[i] = CraftMagicNumbers.getBlock(Material.STONE).fromLegacyData(i);
        }
    }

    @Override
    public void setBlockData(int x, int y, int z, Material material, int data) {

        if (!debugMode) {
            super.setBlockData(x, y, z, material, data);
            try{
                if(material == Material.STONE){
                    // Stone uses the cached variants, so its data must be 0 to 6; any other value
                    // throws inside the try and becomes a crash report.
                    this.chunkSnapshot.a(x, y, z, stoneBlocks[data]);
                    return;
                }
                this.chunkSnapshot.a(x, y, z, CraftMagicNumbers.getBlock(material).fromLegacyData(data));
            }catch(Exception e){
                String message = errorMessage + CraftMagicNumbers.getBlock(material);
                new CrashReporter(message, new Exception(message), ReportType.BUG);
            }
        } else {
            try{
                this.chunkSnapshot.a(x, y, z, CraftMagicNumbers.getBlock(material).fromLegacyData(data));
            }catch(Exception e){
                String message = errorMessage + CraftMagicNumbers.getBlock(material);
                new CrashReporter(message, new Exception(message), ReportType.BUG);
            }
        }
    }

    @Override
    public void setMaterial(int x, int y, int z, Material material) {

        super.setMaterial(x, y, z, material);

        this.chunkSnapshot.a(x, y, z, CraftMagicNumbers.getBlock(material).getBlockData());
    }

    public ChunkSnapshot getChunkSnapshot() {
        return this.chunkSnapshot;
    }

    // Reverses the rotating XOR key applied to the stored text.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each character is XORed with one of five values chosen by its index modulo 5, and
            // the resulting string is interned.
            switch (i % 5) {
                case 0:
                    chars[i] ^= 6;
                    break;
                case 1:
                    chars[i] ^= 87;
                    break;
                case 2:
                    chars[i] ^= 55;
                    break;
                case 3:
                    chars[i] ^= 14;
                    break;
                default:
                    chars[i] ^= 4;
            }
        }
        return new String(chars).intern();
    }
}
