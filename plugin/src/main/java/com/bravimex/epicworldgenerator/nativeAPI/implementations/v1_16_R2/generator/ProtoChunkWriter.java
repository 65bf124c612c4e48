/*
 * Writes generated blocks both into the NativeChunk base, which keeps materials, and into a server
 * ProtoChunk. setBlock with a material converts it to the block's default state, writes it
 * straight into the chunk section and updates the ocean-floor and world-surface generation height
 * maps. setBlock with BlockData goes through the ProtoChunk's own setType at the given position.
 * setMaterialRaw touches only the base, and refreshAll later copies every stored material into the
 * proto chunk.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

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

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

public final class ProtoChunkWriter extends NativeChunk {

    private final transient ProtoChunk protoChunk;

    public ProtoChunkWriter(final ProtoChunk protoChunk) {
        this.protoChunk = protoChunk;
    }

    /**
     * Records the material in the base only. Nothing reaches the proto chunk until refreshAll or
     * another setBlock for that spot.
     */
    public void setMaterialRaw(int x, int y, int z, Material m){
        super.setBlock(x, y, z, m);
    }
    @Override
    public void setBlock(final int x, final int y, final int z, final Material material) {
        super.setBlock(x, y, z, material);
        final Block block;
        // Materials with no server block are kept in the base but are not written to the chunk.
        if ((block = CraftMagicNumbers.getBlock(material)) != null) {

            // Reduces each coordinate to the local range 0 to 15 with a rounding-down shift: x =
            // -3 gives -3 - (-16) = 13.
            setBlockState(
                    x - ((x >> 4) << 4),
                    y,
                    z - ((z >> 4) << 4),
                    block.getBlockData());
        }
    }
    @Override
    public void setBlock(final int x, final int y, final int z, final Material material, final BlockData iBlockData) {
        super.setBlock(x, y, z, material, iBlockData);
        if (iBlockData != null) {
            this.setBlockStateAt(new BlockPosition(x, y, z), this.toBlockState(iBlockData));
        }
    }

    /**
     * Pushes all 16 × 256 × 16 = 65,536 stored materials through setBlock, so raw writes reach the
     * proto chunk. The coordinates here are already local.
     */
    public void refreshAll() {
        for (int x = 0; x < 16; ++x) {
            for (int y = 0; y < 256; ++y) {
                for (int z = 0; z < 16; ++z) {
                    final Material material = getMaterial(x, y, z);
                    setBlock(x, y, z, material);
                }
            }
        }
    }

    /**
     * y >> 4 picks the 16-high section and y % 16 the row inside it, so y = 70 lands in section 4,
     * row 6. The height maps are updated after the write so that they see the new block.
     */
    private void setBlockState(final int x, final int y, final int z, final IBlockData blockData) {
        final HeightMap oceanHeightMap = this.protoChunk.a(HeightMap.Type.OCEAN_FLOOR_WG);
        final HeightMap surfaceHeightMap = this.protoChunk.a(HeightMap.Type.WORLD_SURFACE_WG);

        final ChunkSection section = this.protoChunk.a(y >> 4);
        section.a();
        section.setType(x, y % 16, z, blockData, false);
        section.b();

        oceanHeightMap.a(x, y, z, blockData);
        surfaceHeightMap.a(x, y, z, blockData);
    }

    /**
     * Synchronized on this writer, so concurrent BlockData writes through the same writer run one
     * at a time.
     */
    private synchronized void setBlockStateAt(final BlockPosition blockPosition, final IBlockData blockData) {
        this.protoChunk.setType(blockPosition, blockData, false);
    }


    private IBlockData toBlockState(final BlockData blockData) {
        return ((CraftBlockData) blockData).getState();
    }

    /**
     * Maps the four horizontal faces; any other face, such as UP, falls to NORTH through the
     * default label.
     */
    private EnumDirection toDirection(final BlockFace blockFace) {
        EnumDirection direction;
        switch (blockFace) {
            default:
            case NORTH:
                direction = EnumDirection.NORTH;
                break;
            case SOUTH:
                direction = EnumDirection.SOUTH;
                break;
            case EAST:
                direction = EnumDirection.EAST;
                break;
            case WEST:
                direction = EnumDirection.WEST;
                break;
        }
        return direction;
    }

    protected ProtoChunk getProtoChunk() {
        return this.protoChunk;
    }

}
