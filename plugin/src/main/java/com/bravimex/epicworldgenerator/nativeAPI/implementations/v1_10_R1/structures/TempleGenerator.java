/*
 * Temple feature that splits the world into square regions of chunks and builds each temple from
 * its biome's settings. When controlFlag is zero, a(int,int) maps a chunk to its region and seeds
 * a random from the region coordinates and the spigot large-feature seed. It accepts only the one
 * chunk that this random picks. b creates a TempleStart there, which adds a witch hut, igloo,
 * pyramid or jungle temple for each type the noise-sampled biome settings enable. The start's
 * a(int,int) then writes the type, the coordinates, the value from b and the piece tags to NBT.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.structures;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.structures.StructureType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.server.v1_10_R1.BiomeBase;
import net.minecraft.server.v1_10_R1.Biomes;
import net.minecraft.server.v1_10_R1.BlockPosition;
import net.minecraft.server.v1_10_R1.NBTTagCompound;
import net.minecraft.server.v1_10_R1.NBTTagList;
import net.minecraft.server.v1_10_R1.StructurePiece;
import net.minecraft.server.v1_10_R1.StructureStart;
import net.minecraft.server.v1_10_R1.World;
import net.minecraft.server.v1_10_R1.WorldGenLargeFeature;
import net.minecraft.server.v1_10_R1.WorldGenRegistration;

public class TempleGenerator extends WorldGenLargeFeature {
    private static final List<BiomeBase> TEMPLE_BIOMES = Arrays.asList(
            Biomes.d,
            Biomes.s,
            Biomes.w,
            Biomes.x,
            Biomes.h,
            Biomes.n,
            Biomes.F);
    /**
     * Side length of a region in chunks. The temple offset on each axis is drawn from 0 to
     * regionSize - 9.
     */
    private int regionSize = 16;
    private final int margin = 8;

    public TempleGenerator() {
    }

    public TempleGenerator(Map<String, String> map) {
        super(map);
    }

    @Override
    protected boolean a(int x, int z) {
        int flag = EpicStructurePiece2.controlFlag;
        int originalX = x;
        int originalZ = z;
        int regionX;
        if (flag != 0) {
            regionX = x;
        } else {
            // Shift negative coordinates so the division rounds towards negative infinity
            if (x < 0) {
                x -= this.regionSize - 1;
            }
            if (z < 0) {
                z -= this.regionSize - 1;
            }
            // With size 16, x = -1 becomes -16, and -16 / 16 is -1. Without the shift, Java's
            // truncating division would send chunks -15 to 15 all to region 0.
            regionX = x / this.regionSize;
        }
        final int regionZ = z / this.regionSize;
        // The random depends only on the region and the seed, so every chunk in a region computes
        // the same temple position.
        final Random random = this.g.a(regionX, regionZ, this.g.spigotConfig.largeFeatureSeed);
        final int baseX = regionX * this.regionSize;
        final int baseZ = regionZ * this.regionSize;
        // With size 16 the offset ranges from 0 to 7, so the temple always lands in the first
        // eight chunks of the region on each axis.
        int templeX = baseX + random.nextInt(this.regionSize - 8);
        int templeZ = baseZ + random.nextInt(this.regionSize - 8);
        if (flag != 0) {
            return (originalX & 1) != 0;
        }
        // Region (-1, 2) has base (-16, 32). If the draws are 3 and 5, the temple chunk is (-13,
        // 37), and only that chunk returns true.
        return originalX == templeX && originalZ == templeZ;
    }

    @Override
    protected StructureStart b(final int i, final int i1) {
        return new TempleStart(this.g, this.f, i, i1);
    }

    /**
     * Collects temple pieces for one chunk and writes them to NBT. The pieces are vanilla
     * WorldGenRegistration classes, so each one is written through its own c() rather than toNbt.
     */
    public static class TempleStart extends StructureStart {
        private static final String[] nbtKeys = {decode(""), decode(""), decode(""), decode(""), decode("")};

        public TempleStart() {
        }

        public TempleStart(World world, Random random, int x, int z) {
            this(world, random, x, z, world.getBiome(new BlockPosition(x * 16 + 8, 0, z * 16 + 8)));
        }

        public TempleStart(World world, Random random, int i, int i1, BiomeBase biomebase) {
            super(i, i1);
            int flag = EpicStructurePiece2.controlFlag;
            // The settings come from the generator's noise-based biome at the chunk's corner
            // block, with argument 1.0F. Chunk (2, -3) samples block (32, -48).
            EpicBiome biome = EpicWorldGenerator.nativeWorldApi.getGenerator(world.getWorld()).getBiomeWithNoise(
                    i * 16,
                    i1 * 16,
                    1.0F);

            if (flag != 0) {
                if (biome.getSettings().useWitchHuts) {
                    WorldGenRegistration.WorldGenJungleTemple worldgenjungletemple = new WorldGenRegistration.WorldGenJungleTemple(random, i * 16, i1 * 16);

                    this.a.add(worldgenjungletemple);
                }
            } else {
                // When controlFlag is zero, each enabled type adds one piece anchored at the same
                // corner block, drawn from the shared random in this order: hut, igloo, pyramid,
                // jungle temple. A biome that enables several types gets several pieces in one
                // start. A biome that enables none leaves the list empty.
                if (biome.getSettings().useWitchHuts) {
                    WorldGenRegistration.WorldGenWitchHut worldgenwitchhut = new WorldGenRegistration.WorldGenWitchHut(random, i * 16, i1 * 16);

                    this.a.add(worldgenwitchhut);
                }
                if (biome.getSettings().useIgloos) {
                    WorldGenRegistration.b worldgeniglo = new WorldGenRegistration.b(random, i * 16, i1 * 16);

                    this.a.add(worldgeniglo);
                }
                if (biome.getSettings().usePyramids) {
                    WorldGenRegistration.WorldGenPyramidPiece worldgendesert = new WorldGenRegistration.WorldGenPyramidPiece(random, i * 16, i1 * 16);

                    this.a.add(worldgendesert);
                }
                if (biome.getSettings().useJungleTemples) {
                    WorldGenRegistration.WorldGenJungleTemple worldgenjungletemple = new WorldGenRegistration.WorldGenJungleTemple(random, i * 16, i1 * 16);

                    this.a.add(worldgenjungletemple);
                }
            }
            // This runs once all enabled pieces are in the list.
            this.d();

        }

        // Strings are stored XOR-encoded with a repeating five-value key
        private static String decode(String encoded) {
            // This key set belongs to TempleStart alone, and the result is interned like the other
            // decoders' results.
            char[] chars = encoded.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 11;
                        break;
                    case 1:
                        key = 48;
                        break;
                    case 2:
                        key = 22;
                        break;
                    case 3:
                        key = 77;
                        break;
                    default:
                        key = 84;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            return new String(chars).intern();
        }

        /**
         * When controlFlag is zero, every piece's c() tag is collected before the list is attached
         * under its key. The a(compound) hook runs last so it can extend or override the common
         * tags.
         */
        public NBTTagCompound a(final int chunkX, final int chunkZ) {
            int flag = EpicStructurePiece2.controlFlag;
            final NBTTagCompound compound = new NBTTagCompound();
            compound.setString(nbtKeys[2], StructureType.TEMPLE.getID());
            compound.setInt(nbtKeys[1], chunkX);
            compound.setInt(nbtKeys[4], chunkZ);
            compound.set(nbtKeys[3], this.b.g());
            final NBTTagList list = new NBTTagList();
            for (StructurePiece structurePiece : this.a) {
                list.add(structurePiece.c());
                if (flag != 0) {
                    return compound;
                }
            }

            compound.set(nbtKeys[0], list);
            this.a(compound);
            return compound;
        }
    }
}
