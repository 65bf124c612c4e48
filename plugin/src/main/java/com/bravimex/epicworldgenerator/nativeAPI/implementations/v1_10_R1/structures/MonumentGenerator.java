/*
 * A structure generator that allows at most one candidate chunk per square region of spacing
 * chunks, chosen with a Random that g derives from the region indices. The candidate is accepted
 * when the lowercased string from the chunk manager's b() result at the chunk's centre contains
 * strings[3]. Each accepted chunk becomes a MonumentStart, whose Random is reseeded from the world
 * seed and the chunk coordinates before its first piece is built. MonumentStart remembers the
 * chunks it has processed and saves and reloads that set through NBT; createNbt serializes the
 * whole start together with its pieces.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.structures;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.generator.NativeChunkManager;
import com.bravimex.epicworldgenerator.structures.StructureType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.server.v1_10_R1.BiomeBase;
import net.minecraft.server.v1_10_R1.Biomes;
import net.minecraft.server.v1_10_R1.ChunkCoordIntPair;
import net.minecraft.server.v1_10_R1.EntityGuardian;
import net.minecraft.server.v1_10_R1.EnumDirection;
import net.minecraft.server.v1_10_R1.MathHelper;
import net.minecraft.server.v1_10_R1.NBTTagCompound;
import net.minecraft.server.v1_10_R1.NBTTagList;
import net.minecraft.server.v1_10_R1.StructureBoundingBox;
import net.minecraft.server.v1_10_R1.StructureGenerator;
import net.minecraft.server.v1_10_R1.StructurePiece;
import net.minecraft.server.v1_10_R1.StructureStart;
import net.minecraft.server.v1_10_R1.World;

public class MonumentGenerator extends StructureGenerator {
		/**
		 * Side length of a placement region, in chunks.
		 */
		private int spacing = 32;
		/**
		 * Candidate offsets are drawn below spacing minus separation, so spacing must stay greater
		 * than separation or nextInt throws IllegalArgumentException.
		 */
		private int separation = 5;

		public static final List<BiomeBase> validBiomes = Arrays.asList(Biomes.a, Biomes.z, Biomes.i, Biomes.l, Biomes.m);
		public static final List<BiomeBase> validCenterBiomes = Arrays.asList(Biomes.z);
		private static final List<BiomeBase.BiomeMeta> spawnList = Lists.newArrayList();
		/**
		 * Filled in the static block with one decoded name per EpicMonumentPieces class, eleven
		 * entries in all.
		 */
		public static HashMap<Class<?>, String> pieceClassNames;
		private static final String[] strings;

		public MonumentGenerator() {
		}

		/**
		 * Only keys equal to strings[1] or strings[0] are read; they set spacing and separation
		 * through MathHelper.a, with the current value and 1 as its other arguments. Any other key
		 * is skipped.
		 */
		public MonumentGenerator(Map<String, String> map) {
			this();
			Iterator iterator = map.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();

				if (((String) entry.getKey()).equals(MonumentGenerator.strings[1])) {
					this.spacing = MathHelper.a((String) entry.getValue(), this.spacing, 1);
				} else if (((String) entry.getKey()).equals(MonumentGenerator.strings[0])) {
					this.separation = MathHelper.a((String) entry.getValue(), this.separation, 1);
				}
			}

		}

		public String a() {
			return MonumentGenerator.strings[2];
		}

		// One candidate chunk per spacing-sized region; it only starts a monument if its biome matches
		protected boolean a(int i, int j) {
			// k and l keep the original chunk coordinates, because i and j are shifted below
			// before the region index is computed.
			int k = i;
			int l = j;

			// Java division truncates toward zero, so negative coordinates are shifted first. With
			// spacing 32, chunk -1 becomes -32 and lands in region -1, whereas -1 / 32 alone would
			// give region 0 and merge two regions.
			if (i < 0) {
				i -= this.spacing - 1;
			}

			if (j < 0) {
				j -= this.spacing - 1;
			}

			int i1 = i / this.spacing;
			int j1 = j / this.spacing;
			Random random = this.g.a(i1, j1, 10387313);

			// The region's first chunk plus the average of two draws below spacing - separation.
			// With 32 and 5, each draw is 0 to 26, so the candidate lies 0 to 26 chunks into the
			// region, weighted toward the middle.
			i1 *= this.spacing;
			j1 *= this.spacing;
			i1 += (random.nextInt(this.spacing - this.separation) + random.nextInt(this.spacing - this.separation)) / 2;
			j1 += (random.nextInt(this.spacing - this.separation) + random.nextInt(this.spacing - this.separation)) / 2;
			// Only the exact candidate chunk is tested. The biome is sampled at the chunk's centre
			// block (k * 16 + 8, 64, l * 16 + 8), and the cast requires the chunk manager to be a
			// NativeChunkManager.
			if (k == i1 && l == j1) {
				boolean flag = ((NativeChunkManager)this.g.getWorldChunkManager()).a(k * 16 + 8, 64, l * 16 + 8).b().toLowerCase().contains(MonumentGenerator.strings[3]);

				if (flag) {
					return true;
				}
			}

			return false;
		}

		/**
		 * Passes g as the World and f as the Random; the MonumentStart constructor builds the
		 * pieces immediately.
		 */
		protected StructureStart b(int i, int j) {
			return new MonumentGenerator.MonumentStart(this.g, this.f, i, j);
		}

		public List<BiomeBase.BiomeMeta> d() {
			return MonumentGenerator.spawnList;
		}

		// Reverses the XOR applied to the string constants
		private static String decodeGeneratorString(String encoded) {
			char[] chars = encoded.toCharArray();

			for (int index = 0; index < chars.length; index++) {
				int key;

				// The key repeats every five characters, and XOR with the same key undoes itself;
				// the result is interned.
				switch (index % 5) {
				case 0:
					key = 76;
					break;

				case 1:
					key = 87;
					break;

				case 2:
					key = 24;
					break;

				case 3:
					key = 116;
					break;

				default:
					key = 113;
				}

				chars[index] = (char) (chars[index] ^ key);
			}

			return new String(chars).intern();
		}

		static {
			// Positions carry meaning: 0 and 1 are the option keys for separation and spacing, 2
			// is the name returned by a(), and 3 is the substring tested in a(int, int).
			strings = new String[] {
					decodeGeneratorString(""),
					decodeGeneratorString(""),
					decodeGeneratorString(""),
					decodeGeneratorString("")
			};

			pieceClassNames = new HashMap<>();
			pieceClassNames.put(EpicMonumentPieces.l_.class, decodeGeneratorString(""));
			pieceClassNames.put(EpicMonumentPieces.m_.class, decodeGeneratorString(""));
			pieceClassNames.put(EpicMonumentPieces.n_.class, decodeGeneratorString(""));
			pieceClassNames.put(EpicMonumentPieces.o_.class, decodeGeneratorString(""));
			pieceClassNames.put(EpicMonumentPieces.p_.class, decodeGeneratorString(""));
			pieceClassNames.put(EpicMonumentPieces.q_.class, decodeGeneratorString(""));
			pieceClassNames.put(EpicMonumentPieces.r_.class, decodeGeneratorString(""));
			pieceClassNames.put(EpicMonumentPieces.t_.class, decodeGeneratorString(""));
			pieceClassNames.put(EpicMonumentPieces.u_.class, decodeGeneratorString(""));
			pieceClassNames.put(EpicMonumentPieces.v_.class, decodeGeneratorString(""));
			pieceClassNames.put(EpicMonumentPieces.w_.class, decodeGeneratorString(""));

			// Gives the list returned by d() a guardian entry built with the values 1, 2 and 4.
			MonumentGenerator.spawnList.add(new BiomeBase.BiomeMeta(EntityGuardian.class, 1, 2, 4));
		}

		public static class MonumentStart extends StructureStart {
			/**
			 * Chunks already passed to b(ChunkCoordIntPair); they are saved to and restored from
			 * NBT, so a reloaded start keeps them.
			 */
			private Set<ChunkCoordIntPair> processedChunks = Sets.newHashSet();
			/**
			 * Stays false when the no-argument constructor is used, so the first a(World, Random,
			 * StructureBoundingBox) call rebuilds the pieces.
			 */
			private boolean wasCreated;

			public MonumentStart() {
			}

			public MonumentStart(World world, Random random, int i, int j) {
				super(i, j);
				this.create(world, random, i, j);
			}

			private void create(World world, Random random, int i, int j) {
				// Reseeding from the world seed and the chunk coordinates keeps the layout
				// independent of the Random's earlier state. i * k is computed as a long because k
				// is a long.
				random.setSeed(world.getSeed());
				long k = random.nextLong();
				long l = random.nextLong();
				long i1 = i * k;
				long j1 = j * l;

				random.setSeed(i1 ^ j1 ^ world.getSeed());
				// Chunk centre minus 29 blocks: for chunk 2, 2 * 16 + 8 - 29 = 11.
				int k1 = i * 16 + 8 - 29;
				int l1 = j * 16 + 8 - 29;
				EnumDirection enumdirection = EnumDirection.EnumDirectionLimit.HORIZONTAL.a(random);

				this.a.add(new EpicMonumentPieces.l_(random, k1, l1, enumdirection));
				this.d();
				this.wasCreated = true;
			}

			@Override
			public void a(World world, Random random, StructureBoundingBox structureboundingbox) {
				// Existing pieces are cleared before rebuilding so none are duplicated; e() and
				// f() supply the i and j passed to create.
				if (!this.wasCreated) {
					this.a.clear();
					this.create(world, random, this.e(), this.f());
				}

				super.a(world, random, structureboundingbox);
			}

			@Override
			public boolean a(ChunkCoordIntPair chunkcoordintpair) {
				// Once b has recorded a chunk, this returns false for it without asking the
				// superclass.
				return this.processedChunks.contains(chunkcoordintpair) ? false : super.a(chunkcoordintpair);
			}

			@Override
			public void b(ChunkCoordIntPair chunkcoordintpair) {
				// The chunk is recorded only after the superclass call returns.
				super.b(chunkcoordintpair);
				this.processedChunks.add(chunkcoordintpair);
			}

			@Override
			public void a(NBTTagCompound nbttagcompound) {
				// Appends one compound per processed chunk under strings[0], the key that
				// b(NBTTagCompound) reads back.
				super.a(nbttagcompound);
				NBTTagList nbttaglist = new NBTTagList();
				Iterator iterator = this.processedChunks.iterator();

				while (iterator.hasNext()) {
					ChunkCoordIntPair chunkcoordintpair = (ChunkCoordIntPair) iterator.next();
					NBTTagCompound nbttagcompound1 = new NBTTagCompound();

					nbttagcompound1.setInt("", chunkcoordintpair.x);
					nbttagcompound1.setInt("", chunkcoordintpair.z);
					nbttaglist.add(nbttagcompound1);
				}

				nbttagcompound.set(MonumentGenerator.MonumentStart.strings[0], nbttaglist);
			}

			public NBTTagCompound createNbt(int minX, int minZ) {
				NBTTagCompound tag = new NBTTagCompound();

				// The id, minX and minZ are written first. Every piece in a must be an
				// EpicStructurePiece2, or the cast throws ClassCastException.
				tag.setString(MonumentGenerator.MonumentStart.strings[4], StructureType.MONUMENET.getID());
				tag.setInt(MonumentGenerator.MonumentStart.strings[3], minX);
				tag.setInt(MonumentGenerator.MonumentStart.strings[5], minZ);

				tag.set(MonumentGenerator.MonumentStart.strings[2], b.g());
				NBTTagList nbttaglist = new NBTTagList();
				for (StructurePiece o : a) {
					nbttaglist.add(((EpicStructurePiece2) o).toNbt());
				}
				tag.set(MonumentGenerator.MonumentStart.strings[1], nbttaglist);

				// a(tag) then adds the superclass data and the processed-chunk list to the same
				// compound.
				this.a(tag);
				return tag;
			}

			@Override
			public void b(NBTTagCompound nbttagcompound) {
				super.b(nbttagcompound);
				// Type 9 is an NBT list and type 10 a compound, so a missing or differently typed
				// key leaves processedChunks unchanged.
				if (nbttagcompound.hasKeyOfType(MonumentGenerator.MonumentStart.strings[0], 9)) {
					NBTTagList nbttaglist = nbttagcompound.getList(MonumentGenerator.MonumentStart.strings[0], 10);

					for (int i = 0; i < nbttaglist.size(); ++i) {
						NBTTagCompound nbttagcompound1 = nbttaglist.get(i);

						this.processedChunks.add(new ChunkCoordIntPair(nbttagcompound1.getInt(""), nbttagcompound1.getInt("")));
					}
				}

			}

			private static final String[] strings;

			// Reverses the XOR applied to the string constants
			private static String decodeStartString(String encoded) {
				char[] chars = encoded.toCharArray();

				for (int index = 0; index < chars.length; index++) {
					int key;

					// Uses the same scheme as decodeGeneratorString but with its own five-key
					// cycle.
					switch (index % 5) {
					case 0:
						key = 84;
						break;

					case 1:
						key = 82;
						break;

					case 2:
						key = 69;
						break;

					case 3:
						key = 76;
						break;

					default:
						key = 54;
					}

					chars[index] = (char) (chars[index] ^ key);
				}

				return new String(chars).intern();
			}

			static {
				// Positions: 0 is the processed-chunk list, 1 the piece list, 2 the b.g() value, 3
				// minX, 4 the structure id and 5 minZ, as used in a(NBTTagCompound), createNbt and
				// b(NBTTagCompound).
				strings = new String[] {
						decodeStartString(""),
						decodeStartString(""),
						decodeStartString(""),
						decodeStartString(""),
						decodeStartString(""),
						decodeStartString("")
				};
			}
		}
	}
