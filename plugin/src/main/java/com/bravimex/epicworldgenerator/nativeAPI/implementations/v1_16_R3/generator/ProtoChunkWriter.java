package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

import net.minecraft.server.v1_16_R3.Block;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.ChunkSection;
import net.minecraft.server.v1_16_R3.EnumDirection;
import net.minecraft.server.v1_16_R3.HeightMap;
import net.minecraft.server.v1_16_R3.IBlockData;
import net.minecraft.server.v1_16_R3.ProtoChunk;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_16_R3.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_16_R3.util.CraftMagicNumbers;

/**
 * A <code>NativeChunk</code> that also writes its blocks into an <code>NMS ProtoChunk</code>.
 */
public final class ProtoChunkWriter extends NativeChunk {

    //The transient ProtoChunk will contain all blocks writen to this class.
    private final transient ProtoChunk protoChunk;

    /**
     * The basic constructor for a ProtoChunkWriter
     *
     * @param defaultChunk The ProtoChunk to write all blocks to
     */
    public ProtoChunkWriter(final ProtoChunk defaultChunk) {
        this.protoChunk = defaultChunk;
    }


    /**
     * Sets the material only in the chunk data,
     * without writing it to the proto chunk.
     *
     * @param xPos     The x position
     * @param yPos     The y position
     * @param zPos     The z position
     * @param material The material to place
     */
    public void setMaterialRaw(final int xPos, final int yPos, final int zPos, final Material material) {

        // Updates only the inherited chunk data; the proto chunk and its heightmaps are left
        // unchanged.
        super.setBlock(xPos, yPos, zPos, material);

    }

    /**
     * Sets a block at the specified coordinates using a Material.
     * <p>
     * The block is also written to the proto chunk section
     * at the position relative to the chunk.
     *
     * @param xPos     The X position
     * @param yPos     The Y position
     * @param zPos     The Z position
     * @param material The material to set
     */
    @Override
    public void setBlock(int xPos, int yPos, int zPos, Material material) {
        // The block is stored in the parent data first, then mirrored into the proto chunk.
        super.setBlock(xPos, yPos, zPos, material);
        //Convert to block data
        Block data = CraftMagicNumbers.getBlock(material);
        // Materials that map to no native block are kept in the parent data but are not written to
        // the proto chunk.
        if (data != null)
            //Write the block to the proto chunk section and update the heightmaps
            setBlockAndHeightmaps(xPos - ((xPos >> 4) << 4), yPos, zPos - ((zPos >> 4) << 4), data.getBlockData());

    }

    /**
     * Sets a block at the specified coordinates
     * using custom block data.
     * <p>
     * The block is also written to the proto chunk.
     *
     * @param xPos      The X position
     * @param yPos      The Y position
     * @param zPos      The Z position
     * @param material  The material to set
     * @param blockData The BlockData to set
     */
    @Override
    public void setBlock(int xPos, int yPos, int zPos, Material material, BlockData blockData) {
        super.setBlock(xPos, yPos, zPos, material, blockData);
        if (blockData != null) {
            // Unlike the material-only setBlock, this writes with a raw BlockPosition and does not
            // reduce coordinates to local ones or go through setBlockAndHeightmaps.
            setBlockStateAt(new BlockPosition(xPos, yPos, zPos), toBlockState(blockData));
        }
    }

    /**
     * Goes through all 16*256*16 = 65536 positions and writes each one again through setBlock, so
     * heightmaps are rebuilt as well.
     */
    public void applyMaterials() {
        //Writes every stored material into the proto chunk.
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 256; y++) {
                for (int z = 0; z < 16; z++) {
                    Material material = getMaterial(x, y, z);
                    this.setBlock(x, y, z, material);
                }
            }
        }
    }

    private void setBlockAndHeightmaps(final int xPos, final int yPos, final int zPos, final IBlockData blockData) {
        //First retrieve the heightmaps
        final var oceanfloor = protoChunk.a(HeightMap.Type.OCEAN_FLOOR_WG);
        final var worldsurface = protoChunk.a(HeightMap.Type.WORLD_SURFACE_WG);
        //Now get the chunk-section
        final ChunkSection section = protoChunk.a(yPos >> 4);
        //Lock the section
        section.a();
        section.setType(xPos, yPos % 16, zPos, blockData, false);
        //End lock
        section.b();
        // The heightmaps are updated after the block is placed, so they take the new block into
        // account.
        oceanfloor.a(xPos, yPos, zPos, blockData);
        worldsurface.a(xPos, yPos, zPos, blockData);
    }

    /**
     * Sets the block state in the proto chunk.
     *
     * @param position  ThePosition of the block state
     * @param blockData The Block state
     */
    private synchronized void setBlockStateAt(BlockPosition position, IBlockData blockData) {
        protoChunk.setType(position, blockData, false);
    }

    /**
     * Convert a BlockData to an IBlock data instance.
     *
     * @param defaultData The BlockData type to convert.
     * @return The IBlockData instance.
     */
    private IBlockData toBlockState(BlockData defaultData) {
        return ((CraftBlockData) defaultData).getState();

    }

    /**
     * Converts a blockface to its native variant.
     * @param face The face of the block
     * @return The IBlockData direction of the face
     */
    private EnumDirection toDirection(BlockFace face) {
        // North is the default, so UP, DOWN and any other face also map to north.
        EnumDirection enumDirection = EnumDirection.NORTH;
        switch (face) {
            case WEST -> enumDirection = EnumDirection.WEST;
            case EAST -> enumDirection = EnumDirection.EAST;
            case SOUTH -> enumDirection = EnumDirection.SOUTH;
        }
        return enumDirection;
    }

    protected ProtoChunk getProtoChunk() {
        return this.protoChunk;
    }
}
