/*
 * Extends the server's large-feature generator with grid placement. Chunks are grouped into cells
 * of spacing × spacing, and one candidate chunk per cell is picked at random from a fixed seed.
 * For a chosen chunk, TempleStart finds the custom biome at the chunk corner. It then adds one
 * piece for each temple type that the biome's settings enable: witch hut, igloo, pyramid and
 * jungle temple. So a chunk can get several pieces at the same origin, or none at all. TempleStart
 * can also write itself out as an NBT compound.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.structures;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.structures.StructureType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.server.v1_11_R1.BiomeBase;
import net.minecraft.server.v1_11_R1.Biomes;
import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.NBTTagCompound;
import net.minecraft.server.v1_11_R1.NBTTagList;
import net.minecraft.server.v1_11_R1.StructurePiece;
import net.minecraft.server.v1_11_R1.StructureStart;
import net.minecraft.server.v1_11_R1.World;
import net.minecraft.server.v1_11_R1.WorldGenLargeFeature;
import net.minecraft.server.v1_11_R1.WorldGenRegistration;

public class WitchHutFeature extends
        WorldGenLargeFeature
{
    /**
     * Built once at class load from the listed biome constants.
     */
    private static final List<BiomeBase> biomes;
    /**
     * Cell size in chunks. It must stay above 8, because the offset roll below calls
     * nextInt(spacing - 8), and nextInt throws for zero or a negative bound.
     */
    private int spacing = 16;
    private final int separation = 8;

    public WitchHutFeature() {
    }

    public WitchHutFeature(final Map<String, String> data) {
        super(data);
    }

    protected boolean a(int chunkX, int chunkZ) {
        final int originalX = chunkX;
        final int originalZ = chunkZ;
        // Moves negative coordinates down before dividing, so division rounds toward negative
        // infinity. Chunk -1 becomes -16, and -16 / 16 gives cell -1. Without this, -1 / 16 would
        // give 0, and cells -1 and 0 would merge.
        if (chunkX < 0) {
            chunkX -= this.spacing - 1;
        }
        if (chunkZ < 0) {
            chunkZ -= this.spacing - 1;
        }
        int k = chunkX / this.spacing;
        int l = chunkZ / this.spacing;
        // k and l are cell indices at this point, so every chunk in one cell makes this call with
        // the same arguments.
        final Random random = this.g.a(k, l, this.g.spigotConfig.largeFeatureSeed);
        k *= this.spacing;
        l *= this.spacing;
        // Adds an offset of 0 to 7 chunks when spacing is 16. Example: chunk 35 is in cell 2,
        // which starts at 32. It matches only if the roll is 3.
        k += random.nextInt(this.spacing - 8);
        l += random.nextInt(this.spacing - 8);
        // The original coordinates are compared, because chunkX and chunkZ may have been shifted
        // above.
        return originalX == k && originalZ == l;
    }

    @Override
    protected StructureStart b(final int chunkX, final int z) {
        // Uses the three-plus-two-argument path, so the biome comes from the chunk centre.
        return new TempleStart(this.g, this.f, chunkX, z);
    }

    static {

        biomes = Arrays.<BiomeBase>asList(Biomes.d, Biomes.s, Biomes.w, Biomes.x, Biomes.h, Biomes.n, Biomes.F);
    }

    /**
     * The start for every temple type. The piece choice depends on biome settings, not on the
     * biome object that is passed in.
     */
    public static class TempleStart extends StructureStart
    {
        private static final String[] nbtKeys;
        public TempleStart() {
        }
        
        public TempleStart(final World world, final Random random, final int x, final int z) {
            // Samples the biome at the block centre of the chunk (x*16+8, y 0, z*16+8).
            this(world, random, x, z, world.getBiome(new BlockPosition(x * 16 + 8, 0, z * 16 + 8)));
        }
        
        public TempleStart(final World world, final Random random, final int x, final int z, final BiomeBase biomeBase) {
            super(x, z);
            // Samples the plugin's own biome at the chunk corner with factor 1.0. Every flag below
            // reads from this result.
            final EpicBiome customBiome = EpicWorldGenerator.nativeWorldApi.getGenerator(world.getWorld()).getBiomeWithNoise(x * 16, z * 16, 1.0f);
            // Each flag is checked on its own. All enabled pieces share the origin (x*16, z*16).
            if (customBiome.getSettings().useWitchHuts) {
                final WorldGenRegistration.WorldGenWitchHut witchHut = new WorldGenRegistration.WorldGenWitchHut(random, x * 16, z * 16);
                this.a.add(witchHut);
            }
            if (customBiome.getSettings().useIgloos) {
                final WorldGenRegistration.b igloo = new WorldGenRegistration.b(random, x * 16, z * 16);
                this.a.add(igloo);
            }
            if (customBiome.getSettings().usePyramids) {
                final WorldGenRegistration.WorldGenPyramidPiece piece = new WorldGenRegistration.WorldGenPyramidPiece(random, x * 16, z * 16);
                this.a.add(piece);
            }
            if (customBiome.getSettings().useJungleTemples) {
                final WorldGenRegistration.WorldGenJungleTemple temple = new WorldGenRegistration.WorldGenJungleTemple(random, x * 16, z * 16);
                this.a.add(temple);
            }
            // Runs after every enabled piece is added. If no flag is set, it runs on an empty
            // collection.
            this.d();
        }

        /**
         * Writes the temple type ID, the chunk coordinates (keys 4 and 2), this.b.g(), and a list
         * of each piece's c() result.
         */
        public NBTTagCompound a(final int chunkX, final int chunkZ) {
            final NBTTagCompound nbtTagCompound = new NBTTagCompound();
            nbtTagCompound.setString(WitchHutFeature.TempleStart.nbtKeys[3], StructureType.TEMPLE.getID());
            nbtTagCompound.setInt(WitchHutFeature.TempleStart.nbtKeys[4], chunkX);
            nbtTagCompound.setInt(WitchHutFeature.TempleStart.nbtKeys[2], chunkZ);
            nbtTagCompound.set(WitchHutFeature.TempleStart.nbtKeys[1], this.b.g());
            final NBTTagList nbtTagList = new NBTTagList();
            for (final Object pieceObject : this.a) {
                // Casting only to StructurePiece works for the vanilla piece classes added in the
                // constructor.
                final StructurePiece piece = (StructurePiece)pieceObject;
                nbtTagList.add(piece.c());
            }
            nbtTagCompound.set(WitchHutFeature.TempleStart.nbtKeys[0], nbtTagList);
            this.a(nbtTagCompound);
            return nbtTagCompound;
        }

        // XORs each character with a repeating five-value key.
        private static String decode(final String encoded) {
            final char[] chars = encoded.toCharArray();
            int index = 0;
            while (index < chars.length) {
                final int key;
                switch (index % 5) {
                    case 0:
                        key = 56;
                        break;
                    case 1:
                        key = 89;
                        break;
                    case 2:
                        key = 11;
                        break;
                    case 3:
                        key = 100;
                        break;
                    default:
                        key = 26;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            }
            return new String(chars).intern();
        }
        
        static {
            // Fills the keys once per class load. The outer class never reads them.
            final String[] temp = new String[5];
            temp[0] = decode("");
            temp[1] = decode("");
            temp[2] = decode("");
            temp[3] = decode("");
            temp[4] = decode("");
            nbtKeys = temp;
        }
    }
}
