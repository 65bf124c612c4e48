/*
 * Copies blocks written to the NativeChunk base into a ProtoChunk under generation. The
 * Material-only setBlock writes the block's default state straight into a chunk section and
 * updates two world-generation heightmaps. The BlockData overload goes through the proto chunk's
 * own setType. setBlockDirect updates only the base, and fillAllBlocks later pushes every position
 * of the base into the proto chunk in one pass, as default states by material.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

import net.minecraft.server.v1_16_R1.Block;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.ChunkSection;
import net.minecraft.server.v1_16_R1.EnumDirection;
import net.minecraft.server.v1_16_R1.HeightMap;
import net.minecraft.server.v1_16_R1.IBlockData;
import net.minecraft.server.v1_16_R1.ProtoChunk;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_16_R1.util.CraftMagicNumbers;

public final class ProtoChunkBlockSetter extends NativeChunk {

    /**
     * Kept out of Java serialization of this object.
     */
    private final transient ProtoChunk protoChunk;

    public ProtoChunkBlockSetter(ProtoChunk protoChunk) {
        this.protoChunk = protoChunk;
    }

    public void setBlockDirect(int x, int y, int z, Material material) {
        super.setBlock(x, y, z, material);
    }

    @Override
    public void setBlock(int x, int y, int z, Material material) {
        super.setBlock(x, y, z, material);
        Block block = CraftMagicNumbers.getBlock(material);

        // x - ((x >> 4) << 4) gives the local coordinate 0..15. For example, x=-3 gives -16 from
        // the shift, and -3 - (-16) = 13. A null block leaves only the base updated.
        if (block != null)
            this.setBlockInSection(x - ((x >> 4) << 4), y, z - ((z >> 4) << 4), block.getBlockData());
    }

    @Override
    public void setBlock(int x, int y, int z, Material material, BlockData blockData) {
        super.setBlock(x, y, z, material, blockData);

        // Null BlockData updates only the base.
        if (blockData != null)
            this.setBlockInChunk(new BlockPosition(x, y, z), toBlockState(blockData));
    }

    public void fillAllBlocks() {
        // Covers 16 by 256 by 16 positions. Every position is rewritten through setBlock, so each
        // is written to both the base and the proto chunk.
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 256; y++)
                for (int z = 0; z < 16; z++) {
                    Material material = this.getMaterial(x, y, z);
                    this.setBlock(x, y, z, material);
                }
    }

    private void setBlockInSection(int x, int y, int z, IBlockData blockData) {

        HeightMap oceanHeightMap = protoChunk.a(HeightMap.Type.OCEAN_FLOOR_WG);
        HeightMap worldHeightMap = protoChunk.a(HeightMap.Type.WORLD_SURFACE_WG);

        // The section index is y >> 4 and the height inside it is y % 16. For example, y=70 gives
        // section 4, local height 6.
        final ChunkSection section = protoChunk.a(y >> 4);
        section.a();
        section.setType(x, y % 16, z, blockData, false);
        section.b();

        // Both heightmaps take local x and z with the full y.
        oceanHeightMap.a(x, y, z, blockData);
        worldHeightMap.a(x, y, z, blockData);
    }

    /**
     * Calls on one instance run one at a time.
     */
    private synchronized void setBlockInChunk(BlockPosition blockPosition, IBlockData blockData) {
        protoChunk.setType(blockPosition, blockData, false);
    }

    private IBlockData toBlockState(BlockData blockData) {
        return ((CraftBlockData) blockData).getState();
    }

    private EnumDirection toDirection(BlockFace blockFace) {
        switch (blockFace) {
            case WEST:
                return EnumDirection.WEST;
            case EAST:
                return EnumDirection.EAST;
            case SOUTH:
                return EnumDirection.SOUTH;
            default:
                return EnumDirection.NORTH;
        }
    }

    protected ProtoChunk getProtoChunk() {
        return protoChunk;
    }
}
