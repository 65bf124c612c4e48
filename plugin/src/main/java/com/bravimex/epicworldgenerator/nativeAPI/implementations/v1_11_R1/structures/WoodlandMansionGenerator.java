/*
 * Places woodland mansions on a grid of 80-chunk cells, gated by the plugin's per-biome settings
 * and by terrain heights taken from the plugin's own chunk generator. The constructor registers
 * MansionStart by name with the native structure factory. a(int, int) decides whether a chunk is a
 * mansion origin, b then creates a MansionStart there, and getNearestGeneratedFeature searches the
 * same grid. MansionStart lays out rotated pieces and, once placed, fills the gaps beneath the
 * footprint with cobblestone.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.structures;

import com.google.common.collect.Lists;
import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.generator.EpicChunkGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.server.v1_11_R1.BiomeBase;
import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.Blocks;
import net.minecraft.server.v1_11_R1.EnumBlockRotation;
import net.minecraft.server.v1_11_R1.StructureBoundingBox;
import net.minecraft.server.v1_11_R1.StructureGenerator;
import net.minecraft.server.v1_11_R1.StructurePiece;
import net.minecraft.server.v1_11_R1.StructureStart;
import net.minecraft.server.v1_11_R1.World;
import net.minecraft.server.v1_11_R1.WorldGenFactory;
import net.minecraft.server.v1_11_R1.WorldGenWoodlandMansionPieces;

public class WoodlandMansionGenerator extends StructureGenerator {

    /**
     * Cell size in chunks; with separation it keeps each origin within the first 60 chunks of its
     * cell on both axes.
     */
    private final int spacing = 80;
    private final int separation = 20;
    public static final List<BiomeBase> biomes = null;
    private final EpicChunkGenerator generator;

    private static final String structureName = "".intern();

    public WoodlandMansionGenerator(EpicChunkGenerator generator)
    {
        this.generator = generator;
        // Register the start class in WorldGenFactory's name/class maps
        try {
            Field nameMapField = WorldGenFactory.class.getDeclaredField("");
            nameMapField.setAccessible(true);
            Map<String, Class<?>> primaryMap = (Map<String, Class<?>>) nameMapField.get(null);
            Field classMapField = WorldGenFactory.class.getDeclaredField("");
            classMapField.setAccessible(true);
            Map<Class<?>, String> secondaryMap = (Map<Class<?>, String>) classMapField.get(null);
            String name = this.structureName;
            // Both maps change together and only for a new name, so building several generators
            // registers the class once; a reflection failure is printed and construction still
            // completes.
            if (!primaryMap.containsKey(name))
            {
                primaryMap.put(name, MansionStart.class);
                secondaryMap.put(MansionStart.class, name);
            }
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String a() {
        return structureName;
    }

    /**
     * Example: chunk x = 100 is in cell 1 with base 80 and matches only if its averaged offset is
     * 20. For x = -1 the shift gives -80 and so cell -1, not 0, because Java division truncates
     * toward zero.
     */
    @Override
    protected boolean a(int x, int z) {
        int originalX = x;
        int originalZ = z;
        if(originalX < 0)x -= this.spacing - 1;
        if(originalZ < 0)z -= this.spacing - 1;
        int f3 = x / spacing;
        int f4 = z / spacing;
        // The seed depends only on the cell and a constant shared with getNearestGeneratedFeature,
        // so every chunk in a cell computes the same candidate.
        Random random = g.a(f3, f4, 10387319);
        f3 *= spacing;
        f4 *= spacing;
        // Two draws in 0..59, averaged, give an offset in 0..59 that leans toward the middle of
        // the range.
        f3 += (random.nextInt(spacing - separation) + random.nextInt(spacing - separation)) / 2;
        f4 += (random.nextInt(spacing - separation) + random.nextInt(spacing - separation)) / 2;

        // The biome is sampled at the block coordinates of the chunk's center, so a mansion needs
        // both the exact grid hit and useWoodlandMansion enabled there.
        return originalX == f3 && originalZ == f4
                && EpicWorldGenerator.nativeWorldApi.getBiome(g.getWorld(), originalX * 16 + 8, originalZ * 16 + 8).getSettings().useWoodlandMansion;
    }

    @Override
    public BlockPosition getNearestGeneratedFeature(World world, BlockPosition blockposition, boolean flag) {
        // Set before the search because a(int, int) and b read g; the spacing, separation and seed
        // passed here must match those in a(int, int), or the search looks at different positions.
        this.g = world;
        return a(world, this, blockposition, spacing, separation, 10387319, true, 100, flag);
    }

    @Override
    protected StructureStart b(int x, int z) {
        return new WoodlandMansionGenerator.MansionStart(g, generator, f, x, z);
    }

    public static class MansionStart extends StructureStart
    {
        private boolean generated;

        public MansionStart()
        {
        }

        public MansionStart(World world, EpicChunkGenerator generator, Random random, int x, int z)
        {
            super(x, z);
            this.build(world, generator, random, x, z);
        }

        private void build(World world, EpicChunkGenerator generator, Random random, int x, int z)
        {
            // The rotation is drawn first from the shared random, and it decides both the layout
            // and which corner the height samples probe.
            EnumBlockRotation enumblockrotation = EnumBlockRotation.values()[random.nextInt(EnumBlockRotation.values().length)];
            EpicChunkSnapshot snapshot = generator.generateChunk(x, z);
            // Offsets by rotation: none gives (5, 5), clockwise 90 gives (-5, 5), 180 gives (-5,
            // -5), and counterclockwise 90 gives (5, -5).
            int i = 5;
            int j = 5;
            if (enumblockrotation == EnumBlockRotation.CLOCKWISE_90)
            {
                i = -5;
            }
            else if (enumblockrotation == EnumBlockRotation.CLOCKWISE_180)
            {
                i = -5;
                j = -5;
            }
            else if (enumblockrotation == EnumBlockRotation.COUNTERCLOCKWISE_90)
            {
                j = -5;
            }

            int j1 = snapshot.getHeight(7, 7);
            int k1 = snapshot.getHeight(7, 7 + j);
            int l1 = snapshot.getHeight(7 + i, 7);
            int i2 = snapshot.getHeight(7 + i, 7 + j);
            // The lowest of the four samples becomes the base, so heights 64, 70, 62 and 66 give
            // 62 and a floor at y 63.
            int j2 = Math.min(Math.min(j1, k1), Math.min(l1, i2));

            // Terrain below 60 at any sample cancels the start, leaving it with no pieces and a()
            // false.
            if (j2 < 60)
            {
                this.generated = false;
                return;
            }

            BlockPosition blockposition = new BlockPosition(x * 16 + 8, j2 + 1, z * 16 + 8);
            LinkedList linkedlist = Lists.newLinkedList();
            WorldGenWoodlandMansionPieces.a(world.getDataManager().h(), blockposition, enumblockrotation, linkedlist, random);
            this.a.addAll(linkedlist);
            this.d();
            this.generated = true;
        }

        @Override
        public void a(World worldIn, Random rand, StructureBoundingBox structurebb)
        {
            super.a(worldIn, rand, structurebb);
            int i = this.b.b;

            // Fill the space below the mansion's footprint with cobblestone
            for (int j = structurebb.a; j <= structurebb.d; ++j)
            {
                for (int k = structurebb.c; k <= structurebb.f; ++k)
                {
                    BlockPosition blockpos = new BlockPosition(j, i, k);

                    if (!worldIn.isEmpty(blockpos) && this.b.b(blockpos))
                    {
                        boolean flag = false;

                        for (StructurePiece structurepiece : this.a)
                        {
                            try {
                                // Each piece's box is read reflectively for every column; a
                                // failure is printed and that piece counts as not covering the
                                // column.
                                Field boundaryField = StructurePiece.class.getDeclaredField("");
                                boundaryField.setAccessible(true);
                                StructureBoundingBox boundingBox = (StructureBoundingBox) boundaryField.get(structurepiece);
                                if (boundingBox.b(blockpos))
                                {
                                    flag = true;
                                    break;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        if (flag)
                        {
                            // Fills downward from one below height i, stopping at the first solid
                            // non-liquid block or once y reaches 1, so air and liquid under the
                            // footprint become cobblestone.
                            for (int i1 = i - 1; i1 > 1; --i1)
                            {
                                BlockPosition blockpos1 = new BlockPosition(j, i1, k);

                                if (!worldIn.isEmpty(blockpos1) && !worldIn.getType(blockpos1).getMaterial().isLiquid())
                                {
                                    break;
                                }

                                worldIn.setTypeAndData(blockpos1, Blocks.COBBLESTONE.getBlockData(), 2);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public boolean a() {
            return generated;
        }
    }
}
