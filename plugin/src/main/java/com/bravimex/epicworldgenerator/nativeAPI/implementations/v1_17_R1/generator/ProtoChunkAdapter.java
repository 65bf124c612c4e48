/*
 * Wraps a server ProtoChunk as a NativeChunk so that plugin code can write blocks into both. Each
 * write first updates the NativeChunk's own material data through super, then converts the
 * material or block data to a server block state and writes it to the proto chunk. reapplyBlocks
 * replays the stored materials into the proto chunk.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.ProtoChunk;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_17_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftMagicNumbers;

public final class ProtoChunkAdapter extends NativeChunk {

    private final transient ProtoChunk protoChunk;

    public ProtoChunkAdapter(ProtoChunk protoChunk) {
        this.protoChunk = protoChunk;
    }

    /**
     * Updates only the NativeChunk data; the proto chunk is not touched until reapplyBlocks or
     * another write.
     */
    public void setMaterialRaw(final int x, final int y, final int z, final Material block) {
        super.setBlock(x, y, z, block);
    }

    @Override
    public void setBlock(final int x, final int y, final int z, final Material block) {
        super.setBlock(x, y, z, block);
        final Block nmsBlock = CraftMagicNumbers.getBlock(block);
        // A material with no server block is still recorded in the NativeChunk but never reaches
        // the proto chunk.
        if (nmsBlock == null) return;
        final IBlockData blockData = nmsBlock.getBlockData();
        // Reduces x and z to chunk-local coordinates: x = 37 gives origin 32 and local 5, x = -3
        // gives origin -16 and local 13.
        final int chuxX = x >> 4 << 4;
        final int chuxZ = z >> 4 << 4;
        this.setBlockState(x - chuxX, y, z - chuxZ, blockData);
    }

    @Override
    public void setBlock(int x, int y, int z, Material type, BlockData data) {
        super.setBlock(x, y, z, type, data);
        // Unlike the material overload, x and z go to the proto chunk without reduction to local
        // coordinates; with null data the block is only recorded.
        if (data != null) {
            this.placeState(new BlockPosition(x, y, z), this.toBlockState(data));
        }
    }

    /**
     * Replays all 16 × 256 × 16 = 65,536 positions through the material overload, so every stored
     * material is written to the proto chunk again.
     */
    public void reapplyBlocks() {
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 256; y++)
                for (int z = 0; z < 16; z++) {
                    final Material current = this.getMaterial(x, y, z);
                    this.setBlock(x, y, z, current);
                }
    }

    private void setBlockState(final int x, final int y, final int z, final IBlockData blockData) {
        this.placeState(new BlockPosition(x, y, z), blockData);
    }

    // Liquids only fill air; everything else overwrites.
    private synchronized void placeState(final BlockPosition position, final IBlockData blockData) {
        if (blockData.getMaterial().isLiquid()){
            final boolean isAir = this.protoChunk.getType(position).isAir();
            if (isAir)
            this.protoChunk.setType(position, blockData, false);
        }else this.protoChunk.setType(position, blockData, false);
    }


    private IBlockData toBlockState(final BlockData blockData) {
        return ((CraftBlockData) blockData).getState();
    }

    private EnumDirection toDirection(final BlockFace face) {
        switch (face) {
            case WEST:
                return EnumDirection.a("west");
            case EAST:
                return EnumDirection.a("east");
            case SOUTH:
                return EnumDirection.a("south");
            case NORTH:
            default:
                return EnumDirection.a("north");
        }
    }

    protected ProtoChunk getProtoChunk() {
        return protoChunk;
    }


}
