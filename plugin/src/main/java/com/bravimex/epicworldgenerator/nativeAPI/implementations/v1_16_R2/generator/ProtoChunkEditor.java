/*
 * Keeps an inherited Bukkit-level block buffer for one chunk in step with a native ProtoChunk
 * during generation. Each write goes first to the buffer and then, when a native state is
 * available, into the chunk: material writes go straight into the chunk section and both worldgen
 * heightmaps, while BlockData writes go through ProtoChunk.setType. Blocks staged with
 * setMaterialBase reach the chunk only when copyBlocksToChunk replays the buffer.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;

import net.minecraft.server.v1_16_R2.Block;
import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.ChunkSection;
import net.minecraft.server.v1_16_R2.EnumDirection;
import net.minecraft.server.v1_16_R2.HeightMap;
import net.minecraft.server.v1_16_R2.IBlockData;
import net.minecraft.server.v1_16_R2.ProtoChunk;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_16_R2.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_16_R2.util.CraftMagicNumbers;

public final class ProtoChunkEditor extends ChunkBuffer {
    private final transient ProtoChunk nativeHandle;

    public ProtoChunkEditor(ProtoChunk nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /**
     * Use this method to populate the base
     * buffer of this editor without proceeding to
     * native related stuff, such as heightmap setup.
     *
     * @param x the x coordinate
     * @param y the y coordinate
     * @param z the z coordinate
     * @param blockType the type of the block
     */
    public void setMaterialBase(int x, int y, int z, Material blockType) {
        super.setBlockType(x, y, z, blockType);
    }

    @Override
    public void setBlockType(int x, int y, int z, Material blockType) {
        super.setBlockType(x, y, z, blockType);
        Block b = CraftMagicNumbers.getBlock(blockType);
        if (b != null) {
            // Flooring to a multiple of 16 gives chunk-local columns even for negative
            // coordinates: x = 37 gives 32 and 5, and x = -3 gives -16 and 13.
            int startX = (x >> 4) << 4;
            int startZ = (z >> 4) << 4;
            int bitx = x - startX;
            int bitz = z - startZ;
            setBlockInSection(bitx, y, bitz, b.getBlockData());
        }
    }

    @Override
    public void setBlockWithData(int x, int y, int z, Material blockType, BlockData data) {
        super.setBlockWithData(x, y, z, blockType, data);
        if (data != null) {
            BlockPosition position = new BlockPosition(x, y, z);
            IBlockData blockData = toBlockState(data);
            // Passes the absolute position, unlike setBlockType, which converts to chunk-local
            // columns before writing.
            setBlockAt(position, blockData);
        }
    }

    public void copyBlocksToChunk() {
        // Replays every buffered cell of the 16 by 256 by 16 volume through setBlockType, which
        // writes it back to the buffer and into the native sections.
        for (int xi = 0; xi < 16; xi++) {
            for (int yi = 0; yi < 256; yi++) {
                int h = yi;
                for (int zi = 0; zi < 16; zi++) {
                    setBlockType(xi, h, zi, getMaterial(xi, yi, zi));
                }
            }
        }
    }

    private void setBlockInSection(int abs, int y, int z, IBlockData blockData) {
        HeightMap sea = nativeHandle.a(HeightMap.Type.OCEAN_FLOOR_WG);
        HeightMap ground = nativeHandle.a(HeightMap.Type.WORLD_SURFACE_WG);
        // y >> 4 picks the 16-high section and y % 16 the row inside it, so y = 70 gives section
        // 4, row 6.
        ChunkSection cs = nativeHandle.a(y >> 4);
        // cs.a() and cs.b() bracket the write; keep any further write to the section between them.
        cs.a();
        cs.setType(abs, y % 16, z, blockData, false);
        cs.b();
        // Both heightmaps are updated after the section write so that they include the newly
        // placed block.
        sea.a(abs, y, z, blockData);
        ground.a(abs, y, z, blockData);
    }

    /**
     * Synchronized on this editor, so concurrent setBlockWithData calls on one editor do not
     * interleave their native writes.
     */
    private synchronized void setBlockAt(BlockPosition position, IBlockData data) {
        nativeHandle.setType(position, data, false);
    }

    private IBlockData toBlockState(BlockData data) {
        return ((CraftBlockData)data).getState();
    }

    private EnumDirection toDirection(BlockFace blockFace) {
        switch (blockFace) {
            case WEST: return EnumDirection.WEST;
            case EAST: return EnumDirection.EAST;
            case SOUTH: return EnumDirection.SOUTH;
            case NORTH:
            default: return EnumDirection.NORTH;
        }
    }

    protected ProtoChunk parentSchematicSettings() {
        return nativeHandle;
    }
}
