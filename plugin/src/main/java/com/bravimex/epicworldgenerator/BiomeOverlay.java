/*
 * Decides the top layers of each terrain column for one biome and scatters plants on them. The
 * block sets are ChanceTierList fields, filled by applyPreset for a named surface kind or through
 * the Lombok setters, and assignBlockTypes tags each set with its OverlayRole. populate walks one
 * x/z column of a NativeChunk from y 255 down, takes the first solid block as the column top and
 * replaces blocks by their depth below it, choosing ocean, beach, path, farmland, surface or
 * ground sets. generate puts a single plant at a given height through a BlockEditor. populate
 * reads sea level from the EpicWorld held in ewgWorld.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;

import java.io.Serializable;
import java.util.Random;
import java.util.TreeMap;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Snow;

/**
 * Implementation of biome overlay
 */
@NoArgsConstructor
@Setter
@Getter
@ToString
public final class BiomeOverlay extends ErrorMessages implements Serializable {
	/**
	 * When set, populate puts a lily pad on sea-level water in about 1 of 25 such columns
	 * (nextInt(25) == 3).
	 */
	private boolean spawnLilyPads = false;
	/**
	 * When true, leaves are tried on every top block above sea level; when false, only where the
	 * scaled edge factor exceeds 1 in magnitude.
	 */
	private boolean fastLeavesPlacing = true;
	private boolean spawnCactus = false;
	private boolean spawnSnowLayers = false;
	private boolean spawnHangingLeaves = false;
	private boolean spawnIceOnWater = false;
	/**
	 * Thickness of the ground band right below the surface band: with surfaceDepth 1, groundDepth
	 * 4 and a top at y 70, y 70 is surface, y 69 to 66 ground and y 65 is left alone.
	 */
	private int groundDepth = 5;
	private int surfaceDepth = 1;
	/**
	 * The code here only reads these lists through pickRandom or pickForGroup; a null pick leaves
	 * the block unchanged.
	 */
	private ChanceTierList surfaceBlocks = new ChanceTierList();
	private ChanceTierList oceanBlocks = new ChanceTierList();
	private ChanceTierList groundBlocks = new ChanceTierList();
	private ChanceTierList beachBlocks = new ChanceTierList();
	private ChanceTierList pathBlocks = new ChanceTierList();
	private ChanceTierList farmlandBlocks = new ChanceTierList();
	private ChanceTierList slabBlocks = new ChanceTierList();
	private ChanceTierList stairBlocks = new ChanceTierList();
	private ChanceTierList plantBlocks = new ChanceTierList();
	private ChanceTierList riverBlocks = new ChanceTierList();
	/**
	 * When null, populate places no leaves; the NETHER preset sets it to null.
	 */
	private BlockChoice leavesBlock;
	/**
	 * Top block for columns the chunk marks as FARMLAND; when null those columns use surfaceBlocks
	 * instead.
	 */
	private BlockChoice fieldGroundBlock;
	/**
	 * Transient, so a deserialized instance starts with false and accepts a preset again; ewgWorld
	 * is likewise null after deserialization and must be set before populate reads sea level.
	 */
	private transient boolean hasLoadedBefore = false;
	private transient EpicWorld ewgWorld;

	/**
	 * Fills the block sets for a preset only once per instance; a second call returns at once.
	 * HUMID clears this guard before its nested call to FOREST, so that call still runs.
	 */
	public void applyPreset(BiomeSurface from) {

		if (hasLoadedBefore) {
			return;
		}
		hasLoadedBefore = true;

		if (from == BiomeSurface.DESERT) {

			// Desert: sand four deep over three layers of sandstone, and the beach set reduced to
			// one dirt tier.
			surfaceBlocks.addChance(new BlockChoice(Material.SAND), 1);
			surfaceDepth = 4;
			groundBlocks.addChance(new BlockChoice(Material.SANDSTONE), 1);
			groundDepth = 3;
			slabBlocks.addChance(new BlockChoice(Material.SANDSTONE_SLAB), 1);
			stairBlocks.addChance(new BlockChoice(Material.SANDSTONE_STAIRS), 1);
			spawnCactus = true;
			beachBlocks.clear();
			beachBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.DIRT, 0), 1.0);
				}
			});
		} else if (from == BiomeSurface.FOREST) {
			leavesBlock = new BlockChoice(Material.OAK_LEAVES, 0.45f, 0.6f);
			surfaceDepth = 1;
			// Surface and ground get the same first two tiers; only the last differs, grass block
			// for surface and dirt for ground.
			surfaceBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.CYAN_TERRACOTTA, 2.3, 99.0), 1.0);
				}
			});
			surfaceBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.STONE, 0, 1.3, 1.7), 0.4);
					put(new BlockChoice(Material.COBBLESTONE, 0, 1.3, 1.7), 0.3);
					put(new BlockChoice(Material.STONE, 5, 1.3, 1.7), 0.3);
				}
			});
			surfaceBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.GRASS_BLOCK), 1.0);
				}
			});

			groundBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.CYAN_TERRACOTTA, 2.3, 99.0), 1.0);
				}
			});
			groundBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.STONE, 0, 1.3, 1.7), 0.4);
					put(new BlockChoice(Material.COBBLESTONE, 0, 1.3, 1.7), 0.3);
					put(new BlockChoice(Material.STONE, 5, 1.3, 1.7), 0.3);
				}
			});
			groundBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.DIRT), 1.0);
				}
			});
			groundDepth = 4;
			riverBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.DIRT, 0, 0, 70), 1.0);
				}
			});
			beachBlocks.clear();
			beachBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.DIRT, 0, 0, 70), 1.0);
				}
			});
			// HUMID also gets these plants, through its nested FOREST call.
			addDefaultPlants();

		} else if (from == BiomeSurface.SNOW) {
			spawnSnowLayers = true;
			surfaceBlocks.addChance(new BlockChoice(Material.SNOW_BLOCK), 1);
			surfaceDepth = 4;
			groundBlocks.addChance(new BlockChoice(Material.DIRT), 0.8);
			groundBlocks.addChance(new BlockChoice(Material.COBBLESTONE), 0.2);
			groundDepth = 4;
		} else if (from == BiomeSurface.NETHER) {
			// Clearing first means entries set earlier do not remain alongside the nether tiers.
			surfaceBlocks.clear();
			groundBlocks.clear();
			leavesBlock = null;
			surfaceDepth = 1;
			surfaceBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.SOUL_SAND, 0, 0, 53), 1.0);
				}
			});
			oceanBlocks.setChanceAt(new BlockChoice(Material.OBSIDIAN, 1, 42, 42), 0.5, 1);

			surfaceBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.BLACK_TERRACOTTA, 2.3, 99.0), 1.0);
				}
			});
			surfaceBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.SOUL_SAND, 0, 1.3, 1.7), 0.4);
					put(new BlockChoice(Material.COBBLESTONE, 0, 1.3, 1.7), 0.3);
					put(new BlockChoice(Material.SOUL_SAND, 5, 1.3, 1.7), 0.3);
				}
			});
			surfaceBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.NETHERRACK), 0.5);
					put(new BlockChoice(Material.BROWN_TERRACOTTA), 0.5);
				}
			});

			groundBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.BLACK_TERRACOTTA, 2.3, 99.0), 1.0);
				}
			});
			groundBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.SOUL_SAND, 0, 1.3, 1.7), 0.4);
					put(new BlockChoice(Material.COBBLESTONE, 0, 1.3, 1.7), 0.3);
					put(new BlockChoice(Material.SOUL_SAND, 5, 1.3, 1.7), 0.3);
				}
			});
			groundBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.NETHERRACK), 0.8);
					put(new BlockChoice(Material.BLACK_TERRACOTTA), 0.2);
				}
			});
			groundDepth = 4;
			beachBlocks.addChance(new BlockChoice(Material.SOUL_SAND), 1);

		} else if (from == BiomeSurface.HUMID) {
			// The guard flag is already true here, so it is cleared to let the FOREST preset run
			// before the river and beach changes below.
			hasLoadedBefore = false;
			applyPreset(BiomeSurface.FOREST);
			// These entries go into riverBlocks after the dirt tier the FOREST call just added.
			riverBlocks.addChance(new BlockChoice(Material.DIRT), 1.0 / 3.0);
			riverBlocks.addChance(new BlockChoice(Material.GRASS_BLOCK), 1.0 / 3.0);
			// Clearing drops the forest beach tier, leaving only this dirt tier.
			beachBlocks.clear();
			beachBlocks.add(new TreeMap<BlockChoice, Double>() {
				{
					put(new BlockChoice(Material.DIRT, 0), 1.0);
				}
			});
		}

	}

	/**
	 * Tags each of the ten lists with the OverlayRole matching its use.
	 */
	public void assignBlockTypes() {
		surfaceBlocks.setType(OverlayRole.SURFACE);
		oceanBlocks.setType(OverlayRole.OCEAN);
		groundBlocks.setType(OverlayRole.GROUND);
		riverBlocks.setType(OverlayRole.RIVER);
		beachBlocks.setType(OverlayRole.BEACH);
		slabBlocks.setType(OverlayRole.SLABS);
		stairBlocks.setType(OverlayRole.STAIRS);
		plantBlocks.setType(OverlayRole.FLOWERS);
		riverBlocks.setType(OverlayRole.RIVER);
		pathBlocks.setType(OverlayRole.PATH);
		farmlandBlocks.setType(OverlayRole.FARMLAND);
	}

	/**
	 * Works on one column, x and z in 0 to 15, with heightValues indexed as z * 16 + x.
	 * finalBlockToLook stays 0 until the first solid block and then holds its y, and every later
	 * depth is measured from it. Each write lands at the current y or above, so the downward scan
	 * always reads blocks it has not yet changed.
	 */
	@Override
	public void populate(NativeChunk chunk, int cx, int cz, int x, int z, World world, Random bRand,
								PerlinNoise rgn,
								GenerationContext2 noiseProvider, float[] heightValues, float noise) {
		// Handed to every pick, and also gates ice (above 0.5) and stairs (above 1.7).
		float meanHeight = HeightGradientUtil.getMeanHeight(x, z, heightValues);

		int finalBlockToLook = 0, block;

		// Set once water or lava is seen, so a solid top band below it takes beachBlocks instead
		// of the surface set.
		boolean groundEarlier = false;

		for (block = 255; block > -1; block--) {

			switch (chunk.getMaterial(x, block, z)) {
				case LAVA:
				case WATER: {
					double gen = bRand.nextDouble();
					if (oceanBlocks != null && oceanBlocks.size() > 0) {
						// Depth of the first stone block below the water surface
						int checkH = block;
						// If no stone lies below, checkH stays at this water block.
						for (int i = block; i > -1; i--) {
							if (chunk.getMaterial(x, i, z) == Material.STONE) {
								checkH = i;
								break;
							}
						}

						// With sea level 62 and stone at 55 the bound is (55 - 62 + 18) / 13 =
						// 11/13, about 0.85; stone at 44 or lower gives 0 or less, so nothing is
						// placed. Before any solid block is found, finalBlockToLook is 0 and
						// distTop is -block.
						double boundary = (double) (checkH - getEwgWorld().getSettings().getSeaLevel() + 18) / 13.0;
						if (gen < boundary) {
							placeBlock(oceanBlocks, chunk, x, block, z, meanHeight, finalBlockToLook - block, gen, bRand);
						}

					}
					// Only the water block exactly at sea level can carry a lily pad.
					if (spawnLilyPads
							&& block == getEwgWorld().getSettings().getSeaLevel()) {
						if (bRand.nextInt(25) == 3) {
							// Place a lilypad
							chunk.setBlock(x, block + 1, z, Material.LILY_PAD);
						}
					}
					groundEarlier = true;

					break;
				}
				case STONE:
				case PODZOL:
				case GRASS_BLOCK:
				case DIRT:
				case NETHERRACK: {

					// Grass or dirt etc.. block
					OverlayRole type;
					double gen = bRand.nextDouble();
					// True only for the topmost solid block, so the decorations below run once per
					// column.
					if (finalBlockToLook == 0) {
						finalBlockToLook = block;

						if (block > getEwgWorld().getSettings()
								.getSeaLevel()) {
							if (leavesBlock != null) {
								// The edge factor is sampled at the chunk coordinates divided by
								// 10.
								if (fastLeavesPlacing || Math
										.abs(noiseProvider.edgeFactor(cx / 10.0, cz / 10.0, 1d / 26d, 1) * 15) > 1) {

									placeLeaves(chunk, x, block + 1, z, meanHeight, block, gen);
								}
							}
							if (stairBlocks.size() != 0 || slabBlocks.size() != 0) {

								placeStairOrSlab(chunk, x, block, z, heightValues, gen, meanHeight,
										finalBlockToLook - block, bRand);
							}
							if (spawnSnowLayers && EpicWorldGenerator.isLive()) {
								Snow state = (Snow) Material.SNOW.createBlockData();
								// Layers are 1 plus eight times the height value above this block,
								// the product clamped to 0 to 5, so 1 to 6 in all: 70.4 over block
								// 70 gives 3.2, cast to 3, so 4 layers.
								state.setLayers(1 + Math.max(0,
										Math.min(5, (int) (8 * (heightValues[(z << 4) | x] - block)))));
								chunk.setBlock(x, block + 1, z, Material.SNOW, state);
							}
							if (spawnIceOnWater && meanHeight > 0.5) {
								// Ice replaces the top solid block itself.
								chunk.setBlock(x, block, z, Material.ICE);
							}
						}
					}
					// worldScale is the depth below the top (0 at the top); worldScale2 is the
					// depth below the bottom of the surface band.
					int worldScale = finalBlockToLook - block;
					int worldScale2 = finalBlockToLook - surfaceDepth - block;

					if (worldScale < surfaceDepth) {
						if (groundEarlier) {
							placeBlock(beachBlocks, chunk, x, block, z, meanHeight, finalBlockToLook - block, gen,
									bRand);
						} else if ((type = chunk.blockCollectionTypeMap.get(x + ":" + z)) != null) {
							if (type == OverlayRole.PATH && pathBlocks.size() > 0) {
								placeBlock(pathBlocks, chunk, x, block, z, meanHeight, finalBlockToLook - block, gen,
										bRand);
							} else if (type == OverlayRole.FARMLAND && fieldGroundBlock != null) {
								chunk.setBlock(x, block, z, fieldGroundBlock);
								// The same gen draw is reused: above 0.95, about 1 in 20 farmland
								// tops become water, and the crop pick one block up still happens.
								if (gen > 0.95) {
									chunk.setBlock(x, block, z, Material.WATER);
								}
								// The group number comes from a second map with the same key and
								// is unboxed to int, so each FARMLAND column needs a matching
								// group number.
								placeGroupBlock(farmlandBlocks, chunk, x, block + 1, z, meanHeight,
										finalBlockToLook - block, gen, bRand,
										chunk.blockCollectionGroupNumber.get(x + ":" + z));
							} else {
								placeBlock(surfaceBlocks, chunk, x, block, z, meanHeight, finalBlockToLook - block, gen,
										bRand);
							}
						} else {
							placeBlock(surfaceBlocks, chunk, x, block, z, meanHeight, finalBlockToLook - block, gen,
									bRand);
						}
					} else if (worldScale2 < groundDepth) {
						placeBlock(groundBlocks, chunk, x, block, z, meanHeight, finalBlockToLook - block, gen,
								bRand);
					}
				}
				// The solid case reaches here by falling through; any material not listed, such as
				// air, is left as it is.
				default:
					break;
			}
		}


	}

	/**
	 * Picks one plant with meanHeight 0 and distTop 0 and places it only on grass, or a dead bush
	 * on sand. Sugar cane also needs water in one of the four neighbours one block down;
	 * coordinates are clamped to 0 to 15, so on a chunk edge the clamped side checks the column
	 * itself. Cane gets 0 to 2 extra blocks above the base, 1 to 3 tall in all, and double plants
	 * get their upper half at height + 1.
	 */
	@Override
	public void generate(BlockEditor chunk, int x, int height, int z, Random bRand) {
		BlockChoice blockData;
		if ((blockData = plantBlocks.pickRandom(height, 0.0, 0, bRand.nextDouble(), bRand)) != null) {
			Material typeBelow = chunk.getBlockType(x, Math.max(height - 1, 0), z);
			if (typeBelow == Material.GRASS_BLOCK
					|| (blockData.type == Material.DEAD_BUSH && typeBelow == Material.SAND)) {
				if (blockData.type == Material.SUGAR_CANE) {
					// Sugar cane needs water next to it
					if (chunk.getBlockType(Math.max(x - 1, 0), height - 1, z) != Material.WATER
							&& chunk.getBlockType(Math.min(x + 1, 15), height - 1, z) != Material.WATER
							&& chunk.getBlockType(x, height - 1, Math.min(z + 1, 15)) != Material.WATER
							&& chunk.getBlockType(x, height - 1, Math.max(z - 1, 0)) != Material.WATER) {
						return;
					}
					int height2 = bRand.nextInt(3);
					for (int i = 0; i < height2; i++) {
						chunk.setBlock(x, height + i + 1, z, Material.SUGAR_CANE, false);
					}
				}
				if (height < 256) {
					chunk.setBlock(x, height, z, blockData.type, false);
					if (MaterialUtil.isDoublePlant(blockData.type)) {
						chunk.replaceBlock(x, height + 1, z, blockData.type, false);
					}
				}
			}

		}
	}

	/**
	 * populate passes height as one above the top solid block and diff as that block's y; the leaf
	 * is set only above seaLevel - 2, below 256, and when leavesBlock.matches accepts the values.
	 */
	private void placeLeaves(NativeChunk chunk, int x, int height, int z, double meanHeight, int diff,
							 double value) {
		double globalY = height;
		if (globalY > getEwgWorld().getSettings().getSeaLevel() - 2) {
			if (leavesBlock.matches(height, meanHeight, diff, value) && height < 256) {

				chunk.setBlock(x, height, z, leavesBlock);
			}
		}
	}

	/**
	 * Puts a slab or stair one above the top block y, only for y below 255 and y + 1 above sea
	 * level.
	 */
	private void placeStairOrSlab(NativeChunk chunk, int x, int y, int z, float[] heightArray,
								  double random, double meanHeight, int distTop,
								  Random random2) {

		BlockChoice blockToSet;
		if (y < 255) {

			if (y + 1 > getEwgWorld().getSettings().getSeaLevel()) {
				float height = heightArray[(z << 4) | x] - y;

				// The column's height value more than 0.8 above y takes a slab; otherwise a higher
				// neighbour is sought.
				if (slabBlocks.size() > 0 && height > 0.8) {
					if ((blockToSet = slabBlocks.pickRandom(y, meanHeight, distTop, random, random2)) != null
							&& blockToSet.type != null) {

						chunk.setBlock(x, Math.min(255, y + 1), z, blockToSet);
					}
				} else {
					int check;

					int index = 0;
					float smallest = 255;
					int found = -1;
					// The scan visits +x, -x, +z and -z as indices 0 to 3, the order blockFaceFor
					// expects.
					int nx = Math.min(15, x + 1), nz = z;
					// Find the lowest higher stone neighbour to face the stair towards
					for (check = 0; check < 4; check++) {

						if (chunk.getMaterial(nx, y + 1, nz) == Material.STONE
								|| chunk.getMaterial(nx, y + 1, nz) == Material.COBBLESTONE) {
							float h = heightArray[(nz << 4) + nx];
							// A clamped edge neighbour is the column itself and never higher than
							// it, so it is never chosen. With own height 70.2, +x stone at 71.5
							// and +z stone at 70.9, +z wins as the lower one, found is 2 and the
							// stair faces SOUTH.
							if (h > heightArray[(z << 4) + x] && smallest > h) {
								smallest = h;
								found = index;
							}
						}
						index++;
						// After check 0 the scan moves to -x. After check 1 it moves to +z, and
						// after check 2 to -z.
						if (check < 1) {
							nx = Math.max(0, x - 1);
						} else {
							nx = x;
							if (check == 1) {
								nz = Math.min(15, z + 1);
							} else {
								nz = Math.max(0, z - 1);
							}
						}

					}

					if (found != -1) {
						// Above mean height 1.7 stairs are used, otherwise slabs even though the
						// slab branch above was skipped.
						ChanceTierList blocks = meanHeight > 1.7f ? stairBlocks : slabBlocks;
						if (blocks != null && (blockToSet = blocks.pickRandom(y, meanHeight, distTop, random, random2)) != null
								&& blockToSet.type != null) {
							if (meanHeight > 1.7f && EpicWorldGenerator.isLive()) {
								Directional state = (Directional) (blockToSet.type.createBlockData());
								state.setFacing(blockFaceFor(found));
								// This writes the facing into the picked BlockChoice object
								// itself, so it is shared by later picks of the same entry.
								blockToSet.blockData = state;
							}
							chunk.setBlock(x, y + 1, z, blockToSet);
						}
					}
				}
			}
		}

	}

	/**
	 * Maps the scan index to the face toward that neighbour: +x east, -x west, +z south; any other
	 * index gives NORTH.
	 */
	private BlockFace blockFaceFor(int i) {
		switch (i) {
			case 0:
				return BlockFace.EAST;
			case 1:
				return BlockFace.WEST;
			case 2:
				return BlockFace.SOUTH;
			default:
				return BlockFace.NORTH;
		}

	}

	/**
	 * Looks at the four neighbours in turn, skipping any clamped back onto this column. At the
	 * first neighbour more than 2 higher whose top is stone, it puts leaves one above that top and
	 * three more in this column just below: neighbour top 68 gives leaves at y 69 there and y 68
	 * to 66 here. Returns false when no neighbour qualifies.
	 */
	private boolean placeLeafBlob(NativeChunk chunk, int x, int y, int z, float[] hv) {
		int h2 = chunk.getHeight(x, z);
		for (int check = 0; check < 4; check++) {
			int nx = x, nz = z;
			switch (check) {
				case 0:
					nx = Math.min(15, x + 1);
					break;
				case 1:
					nx = Math.max(0, x - 1);
					break;
				case 2:
					nz = Math.min(15, z + 1);
					break;
				case 3:
					nz = Math.max(0, z - 1);
					break;
			}
			if (nx != x || nz != z) {
				int h = chunk.getHeight(nx, nz);
				if (h > h2 + 2) {
					if (chunk.getMaterial(nx, h, nz) == Material.STONE) {
						h = h + 1;
						chunk.setBlock(nx, h, nz, leavesBlock);
						chunk.setBlock(x, h - 1, z, leavesBlock);
						chunk.setBlock(x, h - 2, z, leavesBlock);
						chunk.setBlock(x, h - 3, z, leavesBlock);
						return true;
					}
				}
			}

		}

		return false;
	}

	/**
	 * distTop is the depth below the column top, 0 for the top block itself.
	 */
	private void placeBlock(ChanceTierList blocks, NativeChunk bc, int x, int y, int z, double meanHeight,
							int distTop, double random, Random random2) {
		BlockChoice blockData;
		if ((blockData = blocks.pickRandom(y, meanHeight, distTop, random, random2)) != null) {
			bc.setBlock(x, y, z, blockData);
		}
	}

	/**
	 * Same as placeBlock but picks with pickForGroup and the chunk's group number for the column.
	 */
	private void placeGroupBlock(ChanceTierList blocks, NativeChunk bc, int x, int y, int z, double meanHeight,
								 int distTop, double random, Random random2, int group) {
		BlockChoice blockData;
		if ((blockData = blocks.pickForGroup(y, meanHeight, distTop, random, random2, group)) != null) {
			bc.setBlock(x, y, z, blockData);
		}
	}

	/**
	 * Same placement checks as generate, applied to a NativeChunk with the picked BlockChoice;
	 * levels is handed to the pick as distTop, and no upper half is added for double plants.
	 */
	private void placeDecoratedBlock(ChanceTierList blocks, NativeChunk bc, final int x, final int y, final int z,
									 double meanHeight, int levels, double random, int maxHeight, int maxVinesHeight,
									 Random random2) {
		BlockChoice blockData;
		if ((blockData = blocks.pickRandom(y, meanHeight, levels, random, random2)) != null) {
			Material typeBelow = bc.getMaterial(x, Math.max(y - 1, 0), z);
			if (typeBelow == Material.GRASS_BLOCK
					|| (blockData.type == Material.DEAD_BUSH && typeBelow == Material.SAND)) {

				if (blockData.type == Material.SUGAR_CANE) {
					if (bc.getMaterial(Math.max(x - 1, 0), y - 1, z) != Material.WATER
							&& bc.getMaterial(Math.min(x + 1, 15), y - 1, z) != Material.WATER
							&& bc.getMaterial(x, y - 1, Math.min(z + 1, 15)) != Material.WATER
							&& bc.getMaterial(x, y - 1, Math.max(z - 1, 0)) != Material.WATER) {
						return;
					}
					int height = random2.nextInt(3);
					for (int i = 0; i < height; i++) {
						bc.setBlock(x, y + i + 1, z, Material.SUGAR_CANE);
					}
				}
				if (y < 256) {
					bc.setBlock(x, y, z, blockData);
				}
			}

		}
	}

	/**
	 * Sugar cane weighs 0.1 and grass 0.25, while each of the sixteen flowers and bushes below
	 * weighs 0.001.
	 */
	public void addDefaultPlants() {
		plantBlocks.addChance(new BlockChoice(Material.SUGAR_CANE, 0, 54, 54), 0.1);
		plantBlocks.addChance(new BlockChoice(Material.GRASS, 1, 0.0, 1.7), 0.25);

		double rareWeight = 0.001;
		plantBlocks.addChance(new BlockChoice(Material.SUNFLOWER, 0.0, 1.7), rareWeight);

		plantBlocks.addChance(new BlockChoice(Material.LILAC, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.TALL_GRASS, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.LARGE_FERN, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.ROSE_BUSH, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.PEONY, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.DANDELION, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.POPPY, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.BLUE_ORCHID, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.ALLIUM, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.AZURE_BLUET, 0.0, 1.7), rareWeight);

		plantBlocks.addChance(new BlockChoice(Material.RED_TULIP, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.ORANGE_TULIP, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.PINK_TULIP, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.WHITE_TULIP, 0.0, 1.7), rareWeight);
		plantBlocks.addChance(new BlockChoice(Material.SWEET_BERRY_BUSH, 0.0, 1.7), rareWeight);

	}

}
