/*
 * Chunk buffer that copies block writes into a server ProtoChunk, so blocks set through the
 * Bukkit-style API also appear in the chunk being generated. setBlockType writes the buffer and
 * then the matching chunk section and world-gen height maps. setBlockWithData writes the buffer
 * and then the ProtoChunk at an absolute position. setBlockDirect updates only the buffer, and
 * refreshAllBlocks copies every buffered material into the ProtoChunk.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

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

import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;

/**
 * Small abstraction to enable us to extend the functionality of the block chunk, and allow us to edit the blocks in
 * its NMS form.
 */
public final class ProtoChunkAccess extends ChunkBuffer {
	private final transient ProtoChunk protoChunk;

	public ProtoChunkAccess(ProtoChunk settings) {
		this.protoChunk = settings;
	}

	/**
	 * Does not touch the ProtoChunk, so the block only appears there after refreshAllBlocks or a
	 * later setBlockType.
	 */
	public void setBlockDirect(int x, int y, int z, org.bukkit.Material material) {
		super.setBlockType(x, y, z, material);
	}

	@Override
	public void setBlockType(int x, int y, int z, Material material) {
		// Extend this as well. We'll use setBlockState to set the state as well.
		super.setBlockType(x, y, z, material);

		Block block = CraftMagicNumbers.getBlock(material);
		// x - ((x >> 4) << 4) gives the position inside the chunk, so x = 37 gives 5 and x = -3
		// gives 13; a material with no server block only updates the buffer.
		if (block != null) {
			// Provide the updated block data as well.
			setBlockState(x - ((x >> 4) << 4), y, z - ((z >> 4) << 4), block.getBlockData());
		}
	}

	@Override
	public void setBlockWithData(int x, int y, int z, Material fillType, BlockData data) {
		super.setBlockWithData(x, y, z, fillType, data);

		// With null data only the buffer is updated.
		if (data != null) {
			setBlockStateAt(new BlockPosition (x, y, z), toBlockState(data));
		}
	}

	public void refreshAllBlocks() {
		// Covers the whole 16 by 256 by 16 chunk; calling setBlockType on each cell rewrites the
		// buffer with its own material and copies it into the ProtoChunk.
		for(int x = 0; x < 16; x++) {
			for(int y = 0; y < 256; y++) {
				for(int z = 0; z < 16; z++) {
					this.setBlockType(x, y, z, this.getMaterial(x, y, z));
				}
			}
		}
	}

	private void setBlockState(int x, int y, int z, IBlockData blockState) {
		HeightMap ocean = protoChunk.a(HeightMap.Type.OCEAN_FLOOR_WG);
		HeightMap surface = protoChunk.a(HeightMap.Type.WORLD_SURFACE_WG);
		// y >> 4 picks the 16-block section and y % 16 the row inside it, so y = 70 goes to
		// section 4, row 6; x and z must already be local.
		ChunkSection section = protoChunk.a(y >> 4);
		section.a();

		section.setType(x, y % 16, z, blockState, false);

		section.b();

		// Both world-gen height maps are updated so they stay in step with the edited column.
		ocean.a(x, y, z, blockState);
		surface.a(x, y, z, blockState);
	}

	/**
	 * Synchronized on this object, so concurrent calls on one instance write to the ProtoChunk one
	 * at a time.
	 */
	private synchronized void setBlockStateAt(BlockPosition blockPos, IBlockData blockState) {
		protoChunk.setType(blockPos, blockState, false);
	}

	private IBlockData toBlockState(BlockData blockData) {
		return ((CraftBlockData) blockData).getState();
	}

	private EnumDirection toDirection(BlockFace blockFace) {
		// Only west, east and south map directly; north and every other face, including up and
		// down, give NORTH.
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

	protected ProtoChunk getSettings() {
		return this.protoChunk;
	}
}
