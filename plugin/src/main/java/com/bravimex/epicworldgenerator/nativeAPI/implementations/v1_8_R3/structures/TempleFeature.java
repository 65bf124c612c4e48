/*
 * Decides which chunks start a temple structure and builds those starts. a(i, j) puts one
 * candidate chunk in each 16 by 16 region of chunks, at a random offset of 0 to 7 on each axis,
 * seeded from the region and the Spigot large-feature seed. b(i, j) then creates a TempleStart for
 * that chunk. TempleStart asks the plugin's generator for the biome at the chunk's corner and adds
 * a witch hut, a pyramid and a jungle temple piece for each one the biome's settings enable. It
 * then saves its pieces into an NBT compound.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.structures;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.structures.StructureType;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.server.v1_8_R3.BiomeBase;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;
import net.minecraft.server.v1_8_R3.StructurePiece;
import net.minecraft.server.v1_8_R3.StructureStart;
import net.minecraft.server.v1_8_R3.World;
import net.minecraft.server.v1_8_R3.WorldGenLargeFeature;
import net.minecraft.server.v1_8_R3.WorldGenRegistration;

public class TempleFeature extends WorldGenLargeFeature {

	private static final List<BiomeBase> biomes = Arrays.asList(BiomeBase.DESERT, BiomeBase.DESERT_HILLS,
			BiomeBase.JUNGLE, BiomeBase.JUNGLE_HILLS, BiomeBase.SWAMPLAND);
	/**
	 * Region size in chunks. With margin 8 the offset is nextInt(8), so candidates in neighbouring
	 * regions are at least 9 chunks apart along an axis (16 + 0 - 7).
	 */
	private int chunkSize = 16;
	private final int margin = 8;

	public TempleFeature() {
	}

	public TempleFeature(Map<String, String> map) {
		super(map);
	}

	protected boolean a(int i, int j) {
		boolean b = true;

		int l = i;
		int i1 = j;
		// Shifting negatives down by 15 before dividing makes the division round toward negative
		// infinity: i = -1 gives -16 / 16 = -1 and i = -17 gives -32 / 16 = -2, where plain
		// division would give 0 and -1.
		if (i < 0) {
			l -= (chunkSize - 1);
		}

		if (j < 0) {
			i1 -= (chunkSize - 1);
		}

		int j1 = l / chunkSize;
		int k1 = i1 / chunkSize;
		// The random depends only on the region and the configured seed, so every chunk in a
		// region computes the same candidate.
		Random random = c.a(j1, k1, c.spigotConfig.largeFeatureSeed);

		// Goes back to the region's first chunk and adds the offset; for example, region 2 with
		// offset 5 picks chunk 37.
		j1 *= chunkSize;
		k1 *= chunkSize;
		j1 += random.nextInt(chunkSize - margin);
		k1 += random.nextInt(chunkSize - margin);

		// Only the one candidate chunk of the region returns true.
		if (i == j1 && j == k1) {
			boolean flag = b;

			return flag;
		}

		return false;
	}

	protected StructureStart b(int i, int j) {
		return new TempleStart(c, b, i, j);
	}

	public static boolean enabled;

	public static class TempleStart extends StructureStart {

		private static final String[] nbtKeys;

		public TempleStart() {
		}

		public TempleStart(World world, Random random, int i, int j) {
			this(world, random, i, j, world.getBiome(new BlockPosition(i * 16 + 8, 0, j * 16 + 8)));
		}

		public TempleStart(World world, Random random, int i, int j, BiomeBase biomebase) {
			super(i, j);
			// The plugin's EpicBiome at the chunk's corner block (chunk * 16) decides which pieces
			// are added.
			EpicBiome biome = EpicWorldGenerator.nativeWorldApi.getGenerator(world.getWorld()).getBiomeWithNoise(i * 16,
					j * 16, 1F);
			// The three checks are independent, so a start can hold none, one or several pieces,
			// all built at the same origin.
			if (biome.getSettings().useWitchHuts) {
				WorldGenRegistration.WorldGenWitchHut temple = new WorldGenRegistration.WorldGenWitchHut(random,
						i * 16, j * 16);

				a.add(temple);
			}

			if (biome.getSettings().usePyramids) {
				WorldGenRegistration.WorldGenPyramidPiece temple6 = new WorldGenRegistration.WorldGenPyramidPiece(
						random, i * 16, j * 16);

				a.add(temple6);
			}

			if (biome.getSettings().useJungleTemples) {
				WorldGenRegistration.WorldGenJungleTemple temple6 = new WorldGenRegistration.WorldGenJungleTemple(
						random, i * 16, j * 16);
				this.a.add(temple6);

			}

			c();
		}

		/**
		 * Writes the structure ID, the given chunk coordinates, b.g() and one entry per piece from
		 * piece.b(), each under a key from nbtKeys. It then passes the compound to
		 * a(NBTTagCompound) before returning it.
		 */
		public NBTTagCompound a(int chunkX, int chunkZ) {
			NBTTagCompound nbttagcompound = new NBTTagCompound();

			nbttagcompound.setString(nbtKeys[1], StructureType.TEMPLE.getID());
			// chunkX is stored under key index 3 and chunkZ under index 2, so anything reading
			// this compound must use the same indexes.
			nbttagcompound.setInt(nbtKeys[3], chunkX);
			nbttagcompound.setInt(nbtKeys[2], chunkZ);
			nbttagcompound.set(nbtKeys[0], b.g());
			NBTTagList nbttaglist = new NBTTagList();
			Iterator iterator = a.iterator();

			while (iterator.hasNext()) {
				StructurePiece structurepiece = (StructurePiece) iterator.next();

				nbttaglist.add(structurepiece.b());
			}

			nbttagcompound.set(nbtKeys[4], nbttaglist);
			a(nbttagcompound);
			return nbttagcompound;
		}

		static {
			String[] encoded = new String[] { "", "", "", "", "" };
			String[] decoded = new String[encoded.length];
			for (int index = 0; index < encoded.length; index++) {
				char[] chars = encoded[index].toCharArray();
				int position = 0;
				while (position < chars.length) {
					int key;
					switch (position % 5) {
					case 0:
						key = 48;
						break;
					case 1:
						key = 34;
						break;
					case 2:
						key = 32;
						break;
					case 3:
						key = 103;
						break;
					default:
						key = 85;
						break;
					}
					chars[position] = (char) (chars[position] ^ key);
					position++;
				}
				decoded[index] = new String(chars).intern();
			}
			nbtKeys = decoded;
		}
	}

}
