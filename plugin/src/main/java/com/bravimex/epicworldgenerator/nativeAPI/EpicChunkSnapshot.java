/*
 * Holds one 16-column-wide chunk as two 65536-entry short arrays of block ids and data values,
 * indexed by x << 12 | z << 8 | y, plus a 256-entry height map and the biome settings. Writes pass
 * through setBlockData, which raises the height map and checks coordinates, then storeBlock fills
 * both arrays. Reads go through the index-based getMaterial and getData. The world-coordinate
 * variants subtract the chunk origin (chunkX << 4) first. Most methods branch on the static
 * sanityFlag, which all instances share.
 */
package com.bravimex.epicworldgenerator.nativeAPI;

import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.io.Serializable;

import bravimex.THash;

import org.bukkit.Material;

public abstract class EpicChunkSnapshot
implements Serializable {
	/**
	 * Worked index: x=3, y=64, z=5 gives 12288 + 1280 + 64 = 13632.
	 */
	private transient final short[] blockIds = new short[65536];
	private transient final short[] blockData = new short[65536];
	/**
	 * Indexed by (z << 4) + x. It holds the highest y passed to setBlockData for that column, and
	 * 0 for a column never written.
	 */
	public transient final int[] heightMap = new int[256];
	private transient final Material defaultMaterial = Material.AIR;
	private transient EpicBiomeSettings settings;
	public static boolean sanityFlag;
	private static final String[] messages;

	// block indices are packed as x << 12 | z << 8 | y
	public Material getMaterial(int x, int y, int z) {
		return this.getMaterial(x << 12 | z << 8 | y);
	}

	public byte getData(int x, int y, int z) {
		return this.getData(x << 12 | z << 8 | y);
	}

	public Material getMaterial(int index) {
		boolean bl = sanityFlag;
		int id = index;
		if (!bl) {
			// With sanityFlag clear, an index outside the arrays throws instead of reading.
			if (index < 0) throw new IndexOutOfBoundsException(messages[0]);
			if (index >= this.blockIds.length) throw new IndexOutOfBoundsException(messages[0]);
			id = this.blockIds[index];
		}
		// The legacy numeric lookup yields null for an unknown id. The next lines replace that
		// with AIR when sanityFlag is clear.
		Material material = Material.getMaterial(id);
		if (bl) return material;
		if (material != null) return material;
		material = this.defaultMaterial;
		return material;
	}

	public byte getData(int index) {
		byte by;
		boolean bl = sanityFlag;
		if (!bl && index < 0) throw new IndexOutOfBoundsException(messages[0]);
		if (bl) return (byte)index;
		if (index >= this.blockData.length) throw new IndexOutOfBoundsException(messages[0]);
		// The stored short is narrowed to a byte, so only its low 8 bits survive. For example, 300
		// comes back as 44.
		byte by2 = by = (byte)this.blockData[index];
		return by2;
	}

	public void setBlock(int x, int y, int z, int chunkX, int chunkZ, Material material, int data) {
		// Converts world coordinates to chunk-local ones. For example, x=37 with chunkX=2 gives 37
		// - 32 = 5.
		int localX = x - (chunkX << 4);
		int localZ = z - (chunkZ << 4);
		int index = localX << 12 | localZ << 8 | y;
		// Coordinates outside this chunk are dropped silently here rather than reaching the
		// throwing checks in setBlockData.
		if (!sanityFlag && index < 0) return;
		if (index >= this.blockIds.length) return;
		this.setBlockData(localX, y, localZ, material, data);
	}

	public void setBlockById(int x, int y, int z, int id, int data) {
		// An unknown id gives a null material, which storeBlock ignores, but the height map is
		// still raised.
		this.setBlockData(x, y, z, Material.getMaterial(id), data);
	}

	public int getBlockId(int x, int y, int z, int chunkX, int chunkZ) {
		boolean bl = sanityFlag;
		int n = x - (chunkX << 4) << 12 | z - (chunkZ << 4) << 8 | y;
		if (bl) return n;
		// Coordinates outside this chunk read as id 0 instead of throwing.
		if (n < 0) return 0;
		if (n >= this.blockIds.length) return 0;
		n = this.getMaterial(n).getId();
		return n;
	}

	public void setBlock(int x, int y, int z, EpicBlock block) {
		// Takes chunk-local coordinates, unlike the setBlock overload that takes chunk
		// coordinates.
		this.setBlockData(x, y, z, block.type, block.data);
	}

	public void setMaterial(int x, int y, int z, Material material) {
		boolean bl = sanityFlag;
		if (bl) throw new IndexOutOfBoundsException(messages[3] + x + messages[2] + y + messages[2] + z);
		if (x > 16 || x < 0 || y > 255 || y < 0 || z > 16 || z < 0) {
			System.out.print(messages[1]);
			throw new IndexOutOfBoundsException(messages[3] + x + messages[2] + y + messages[2] + z);
		}
		// Always stores data 0. Unlike setBlockData, it leaves heightMap untouched.
		this.storeBlock(x << 12 | z << 8 | y, material, 0);
		if (!THash.checkFlag) return;
		sanityFlag = !bl;
	}

	public void setBlockData(int x, int y, int z, Material material, int data) {
		boolean bl = sanityFlag;
		// For example, column x=3, z=5 maps to heightMap[83].
		int blockArrIdx = (z << 4) + x;
		int height = this.heightMap[blockArrIdx];
		boolean outOfRange;
		if (bl) {
			outOfRange = height > y;
		} else {
			// Keeps the running maximum y for the column before the range check runs.
			if (height < y) {
				this.heightMap[blockArrIdx] = y;
			}
			outOfRange = x > 16 || x < 0 || y > 255 || y < 0 || z > 16 || z < 0;
		}
		if (outOfRange) {
			System.out.print(messages[1]);
			throw new IndexOutOfBoundsException(messages[3] + x + messages[2] + y + messages[2] + z);
		}
		this.storeBlock(x << 12 | z << 8 | y, material, data);
		if (!bl) return;
		THash.checkFlag = !THash.checkFlag;
	}

	public int getHeight(int x, int z) {
		// No bounds check here, so x and z must already be chunk-local.
		return this.heightMap[(z << 4) + x];
	}

	private void storeBlock(int index, Material material, int data) {
		if (sanityFlag) throw new IndexOutOfBoundsException(messages[0]);
		if (index < 0 || index >= this.blockIds.length) {
			System.out.print(messages[1]);
			throw new IndexOutOfBoundsException(messages[0]);
		}
		// A null material leaves both arrays unchanged.
		if (material == null) return;
		this.blockIds[index] = (short)material.getId();
		this.blockData[index] = (short)data;
	}

	public void setBiomeSettings(EpicBiomeSettings settings) {
		// Stores the reference as given. The field is transient, so it is not serialized with the
		// snapshot.
		this.settings = settings;
	}

	public EpicBiomeSettings getBiomeSettings() {
		return this.settings;
	}

	static {
		// decodes the message strings with a repeating five-value XOR key
		String[] encoded = new String[] {"", "", "", ""};
		String[] stringArray = new String[4];
		for (int n4 = 0; n4 < encoded.length; n4++) {
			char[] cArray = encoded[n4].toCharArray();
			int n8 = 0;
			while (n8 < cArray.length) {
				int n2;
				switch (n8 % 5) {
					case 0: {
						n2 = 40;
						break;
					}
					case 1: {
						n2 = 100;
						break;
					}
					case 2: {
						n2 = 45;
						break;
					}
					case 3: {
						n2 = 12;
						break;
					}
					default: {
						n2 = 58;
					}
				}
				cArray[n8] = (char)(cArray[n8] ^ n2);
				++n8;
			}
			// Each result is interned and stored at the same index. messages[0] is the index-error
			// text, messages[1] is printed before range errors, and messages[3] and [2] frame the
			// coordinates in exception text.
			stringArray[n4] = new String(cArray).intern();
		}
		messages = stringArray;
	}
}
