/*
 * Carves caves column by column through a chunk that already has terrain. For each column it finds
 * the surface below any water, warps the block position with Perlin noise and reads two cell-noise
 * edge values. Those values decide whether a cave exists there, its floor and ceiling, and whether
 * it is filled with lava or decorated with ores, dirt, stone and leaves. Ore rolls come from an
 * unseeded Random, so the same seed can give different decorations from run to run.
 */
package com.bravimex.epicworldgenerator;

import java.util.Random;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import org.bukkit.Material;

public final class CavePopulator extends ChunkPopulator {
    /**
     * Created without a seed, so ore and dirt placement is not reproducible from the world seed,
     * unlike the noise-driven shape.
     */
    private final Random random = new Random();

    public CavePopulator(EpicWorld world) {
        super(world);
    }

    @Override
    public void populate(NativeChunk chunk, int chunkX, int chunkZ) {
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                int height = chunk.getHeight(x, z);
                boolean underWater = false;
                chunk.getMaterialIdAt(x, this.world.getConfig().getSeaLevel() - 1, z,
                   chunkX, chunkZ);

                // Walk down through any water on top of the surface
                for (Material material = chunk.getMaterialAt(x, height, z, chunkX, chunkZ);
                        material == Material.WATER;
                        material = chunk.getMaterialAt(x, height, z, chunkX, chunkZ)) {
                    underWater = true;
                    --height;
                }
                // A column whose surface lies below sea level + 1 also counts as underwater, even
                // with no water blocks above it.
                if (height < this.world.getConfig().getSeaLevel() + 1) {
                   underWater = true;
                }
                // Chunk coordinates become block coordinates by multiplying by 16: chunkX = -2 and
                // x = 5 give -32 + 5 = -27.
                int blockX = (chunkX << 4) + x;
                int blockZ = (chunkZ << 4) + z;
                // The block position is shifted by two noise terms, amplitude 15 at scale 44 and
                // amplitude 4 at scale 12, then divided by 400 before the cell lookup. The Z
                // coordinate uses swapped arguments for its first term, so the two axes are warped
                // differently.
                double noiseX = (double)(blockX + this.perlinNoise.noise(blockX / 44.0F, blockZ / 44.0F) * 15.0F
                   + this.perlinNoise.noise(blockX / 12.0F, blockZ / 12.0F) * 4.0F) / 400.0D;
                double noiseZ = (double)(blockZ + this.perlinNoise.noise(blockZ / 44.0F, blockX / 44.0F) * 15.0F
                   + this.perlinNoise.noise(blockX / 12.0F, blockZ / 12.0F) * 4.0F) / 400.0D;
                // cell and outerCell are edge factors at the same warped point with different
                // third arguments; both are taken as absolute values and later squared.
                float cell = Math.abs(this.cellNoise.edgeFactor(noiseX, noiseZ, 0.020588235294117647D, 1.0F));
                float outerCell = Math.abs(this.cellNoise.edgeFactor(noiseX, noiseZ, 0.025D, 1.0F));
                // A column whose outer edge factor is exactly zero gets no cave at all.
                if (outerCell != 0.0F) {
                    cell *= cell;
                    outerCell *= outerCell;
                    boolean usedFallback = false;
                    // When only the inner value is zero, the outer value takes its place and the
                    // column is carved by the tapered fallback branch instead of the main branch.
                    if (cell == 0.0F) {
                        cell = outerCell;
                        usedFallback = true;
                    }

                    // baseHeight starts at 40, adds one broad noise term scaled by 35, then three
                    // finer terms scaled by 3 each.
                    double baseHeight = (double)(40.0F + this.perlinNoise.noise(blockX / 150.0F, blockZ / 150.0F) * 35.0F);
                    baseHeight += (double)(this.perlinNoise.noise(blockX / 18.0F, blockZ / 18.0F) * 3.0F);
                    baseHeight += (double)(this.perlinNoise.noise(blockX / 24.0F, blockZ / 24.0F) * 3.0F);
                    baseHeight += (double)(this.perlinNoise.noise(blockX / 30.0F, blockZ / 18.0F) * 3.0F);
                    // The ceiling rises at most 3.6 blocks above baseHeight + 6 because outerCell
                    // is capped at 0.3: baseHeight 40 and outerCell 0.5 give (int)(40 + 6 + 3.6) =
                    // 49.
                    int ceiling = (int)(baseHeight + 6.0D + Math.min(0.3D, (double)outerCell) * 12.0D);
                    // The floor sits at least 5% below baseHeight, and deeper for larger cell
                    // values: cell 0.2 keeps the 0.05 minimum, giving 40 * 0.95 = 38, while cell
                    // 0.8 gives 40 * 0.8 = 32.
                    int floor = (int)(baseHeight * (1.0D - Math.max(cell / 4.0F, 0.05D)));
                    // Carving needs the floor at or below the surface. An underwater column also
                    // needs at least 5 blocks between the ceiling and the surface, so caves under
                    // water keep a roof.
                    if (floor <= height && (height - ceiling >= 5 || !underWater)) {
                        if (underWater) {
                            // A stone block at the ceiling seals the cave from the water column
                            // above.
                            chunk.setBlock(x, ceiling, z, Material.STONE);
                        }

                        if (usedFallback) {
                            int offset = 7;
                            // The start rises toward floor + 7 as cell falls below 0.1, which
                            // thins the cave at cell edges: cell 0.05 gives floor + 7 - 0.5 * 7 =
                            // floor + 3.5, truncated to floor + 3, and cell 0.1 or more starts at
                            // the floor.
                            int start = (int)(floor + offset - Math.min(1.0D, (double)cell / 0.1D) * (double)offset);
                            for (int y = start; y < ceiling && y < height; ++y) {
                                chunk.setBlock(x, y, z, Material.AIR);
                            }

                            // When the surface is at most one block above the ceiling, four blocks
                            // are cleared upward from the lower of the two, which opens the cave
                            // to the surface.
                            if (height - ceiling <= 1) {
                                for (int i = 0; i < 4; ++i) {
                                    chunk.setBlock(x, Math.min(height, ceiling) + i, z, Material.AIR);
                                }
                            }
                        } else {
                            if (height - ceiling <= 1) {
                                for (int i = 0; i < 4; ++i) {
                                    chunk.setBlock(x, Math.min(height, ceiling) + i, z, Material.AIR);
                                }
                            }

                            // Unlike the fallback branch, this clear is not capped at the surface
                            // height.
                            for (int y = floor; y < ceiling; ++y) {
                                chunk.setBlock(x, y, z, Material.AIR);
                            }

                            // Strong cell values flood the cave with lava from the floor up to
                            // below 90% of baseHeight, capped at the surface: baseHeight 40 fills
                            // y < 36.
                            if (cell > 0.4D) {
                                for (int y = floor; y < baseHeight * 0.9D && y < height; ++y) {
                                    chunk.setBlock(x, y, z, Material.LAVA);
                                }
                            } else if (floor < height) {
                                // A single roll serves both the roof and the floor, so a roof ore
                                // below 0.03 is always paired with the same ore on the floor.
                                double roll = this.random.nextDouble();
                                // Roof decoration needs more than 5 blocks of cover and a second
                                // cell-noise sample, taken at coordinates shifted by 500 and
                                // divided by 10, whose scaled magnitude exceeds 1.
                                if (height - ceiling > 5 && Math.abs(this.cellNoise.edgeFactor(((double)(blockX + 500) / 10.0D), ((double)(blockZ + 500) / 10.0D), 0.038461538461538464D, 1.0F) * 15.0F) > 1.0F) {
                                    int roofY = ceiling - 1;
                                    // Leaves are placed first and are overwritten when the roll
                                    // picks an ore.
                                    chunk.setBlock(x, roofY, z, Material.OAK_LEAVES);
                                    if (roll < 0.005D) {
                                        chunk.setBlock(x, roofY, z, Material.DIAMOND_ORE);
                                    } else if (roll < 0.01D) {
                                        chunk.setBlock(x, roofY, z, Material.EMERALD_ORE);
                                    } else if (roll < 0.02D) {
                                        chunk.setBlock(x, roofY, z, Material.REDSTONE_ORE);
                                    } else if (roll < 0.03D) {
                                        chunk.setBlock(x, roofY, z, Material.GOLD_ORE);
                                    }
                                }

                                // The cumulative thresholds give the floor block: diamond 0.5%,
                                // emerald 0.5%, redstone 1%, gold 1%, iron 1%, dirt 40% and stone
                                // for the remaining 56%.
                                if (roll < 0.005D) {
                                    chunk.setBlock(x, floor, z, Material.DIAMOND_ORE);
                                } else if (roll < 0.01D) {
                                    chunk.setBlock(x, floor, z, Material.EMERALD_ORE);
                                } else if (roll < 0.02D) {
                                    chunk.setBlock(x, floor, z, Material.REDSTONE_ORE);
                                } else if (roll < 0.03D) {
                                    chunk.setBlock(x, floor, z, Material.GOLD_ORE);
                                } else if (roll < 0.04D) {
                                    chunk.setBlock(x, floor, z, Material.IRON_ORE);
                                } else if (roll < 0.44D) {
                                    chunk.setBlock(x, floor, z, Material.DIRT);
                                } else {
                                    chunk.setBlock(x, floor, z, Material.STONE);
                                }

                                // Leaves sit one block above the floor only where cell is below
                                // 0.35 and the unshifted edge sample passes the same magnitude
                                // test as the roof.
                                if (cell < 0.35D && Math.abs(this.cellNoise.edgeFactor(blockX / 10.0D, blockZ / 10.0D, 0.038461538461538464D, 1.0F) * 15.0F) > 1.0F) {
                                    chunk.setBlock(x, floor + 1, z, Material.OAK_LEAVES);
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
