/*
 * Stores each block write both in the parent snapshot and in a native server ChunkSnapshot, so
 * vanilla generator code can work on the same chunk through getChunkSnapshot.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.generator;

import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import net.minecraft.server.v1_8_R3.ChunkSnapshot;
import net.minecraft.server.v1_8_R3.IBlockData;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.util.CraftMagicNumbers;

public class NativeEpicChunkSnapshot extends EpicChunkSnapshot {
    
    private ChunkSnapshot chunkSnapshot = new ChunkSnapshot();
    /**
     * Stone block states for legacy data values 0 to 6 are resolved once when the class loads.
     */
    public static IBlockData[] stoneBlocks = new IBlockData[7];
    static {
        for (int i = 0; i < 7; i++) {
            try {
                stoneBlocks[i] = CraftMagicNumbers.getBlock(Material.STONE).fromLegacyData(i);
            } catch(Exception ex) {
                throw ex;
            }
        }
    }
    
    
    @Override
    public void setBlockData(int x, int y, int z, Material blockmaterial, int data) {
        super.setBlockData(x,y,z,blockmaterial,data);
        if(blockmaterial == Material.STONE) {
            // For stone, the cached state is used; a data value outside 0 to 6 would go past the
            // end of the array.
            chunkSnapshot.a(x, y, z, stoneBlocks[data]);
        } else {
            chunkSnapshot.a(x, y, z, CraftMagicNumbers.getBlock(blockmaterial).fromLegacyData(data));
        }
    }
    
    @Override
    public void setMaterial(int x, int y, int z, Material blockmaterial) {
        super.setMaterial(x,y,z,blockmaterial);
        // Uses the material's default block state, so any earlier data value for this block is
        // replaced.
        chunkSnapshot.a(x, y, z, CraftMagicNumbers.getBlock(blockmaterial).getBlockData());
    }
    
    public ChunkSnapshot getChunkSnapshot() {
        return chunkSnapshot;
    }
    
}
