/*
 * Scans each region file in the named world's folder and decodes all 32 by 32 chunk slots into
 * ChunkData objects, which it collects in chunks. Constructing a ChunkData widens minX, maxX, minZ
 * and maxZ through the static setters. writeImages then pads those bounds and allocates two ARGB
 * images sized from them. It paints one pixel per column, using a colour string in the first image
 * and the column height as grey in the second, and writes both files under the world container.
 * render must set worldName before writeImages runs, because both file names read it.
 */
package com.bravimex.epicworldgenerator;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.imageio.ImageIO;

import lombok.SneakyThrows;
import org.bukkit.Bukkit;
import org.bukkit.block.Biome;

public final class WorldMapRenderer extends AbstractMapRenderer {

    /**
     * Accumulates across render calls, since nothing here clears it.
     */
    private final ArrayList<ChunkData> chunks = new ArrayList<>();
    /**
     * Bounds in chunk units start at 0, are widened by ChunkData, and are padded in place by
     * writeImages.
     */
    private int minX, minZ, maxX, maxZ;

    private String worldName;
    private boolean altPalette;

    @Override
    @SneakyThrows
    public void render(String name, boolean altPalette) {

        System.out.println(MiscStrings.get("") + name + ConstantStringDecoder.decode(""));
        System.out.println(MiscStrings.get(""));

        worldName = name;
        this.altPalette = altPalette;

        File world;
        // If the folder is missing, render ends without writing anything.
        if (!(world = new File(Bukkit.getWorldContainer().getAbsoluteFile() + ConstantStringDecoder.decode("") + name + MiscStrings.get(""))).exists()) {
            return;
        }
        // files is used only as the progress denominator; the loop lists the folder a second time.
        File[] files = world.listFiles();
        double done = 0;
        for (File file : Objects.requireNonNull(world.listFiles())) {
            List<ChunkData> chunkData = new ArrayList<>();
            RegionFile regionFile = new RegionFile(file);
            // getChunkStream yields null for empty slots, and those slots are skipped.
            for (int x = 0; x < 32; x++) {
                for (int z = 0; z < 32; z++) {
                    try (DataInputStream s = regionFile.getChunkStream(x, z)) {
                        if (s != null) {
                            // Chunks are read uncompressed. readChunk returns null on an
                            // IOException, and requireNonNull turns that into a
                            // NullPointerException that ends render.
                            ChunkData data = new ChunkData(this, Objects.requireNonNull(readChunk(s, false)));
                            chunkData.add(data);
                        }
                    }
                }
            }

            chunks.addAll(chunkData);
            done++;
            // Progress is printed after each file; for example, 3 of 12 files prints 25.0.
            System.out.println(ConstantStringDecoder.decode("") + 100.0 * done / (Objects.requireNonNull(files).length + 0.0) + MiscStrings.get(""));
        }
        writeImages(chunks);
        System.out.println(ConstantStringDecoder.decode(""));
    }

    @SneakyThrows
    private void writeImages(List<ChunkData> chunkDataList) {
        int borderSize = 128;

        // Adds 64 chunks of margin on each side, so chunks spanning X from 0 to 9 give bounds of
        // -64 to 73.
        minZ -= borderSize / 2;
        minX -= borderSize / 2;
        maxX += borderSize / 2;
        maxZ += borderSize / 2;

        // Width is (maxX - minX) * 16 + 64 pixels, which is 137 * 16 + 64 = 2256 for that example;
        // the extra 64 pixels lie beyond the last padded chunk.
        BufferedImage image = new BufferedImage((maxX - minX) * 16 + borderSize / 2, (maxZ - minZ) * 16 + borderSize / 2, BufferedImage.TYPE_INT_ARGB);
        BufferedImage tops = new BufferedImage((maxX - minX) * 16 + borderSize / 2, (maxZ - minZ) * 16 + borderSize / 2, BufferedImage.TYPE_INT_ARGB);

        for (ChunkData chunk : chunkDataList) {
            int xCurrent = chunk.getChunkX() * 16;
            int zCurrent = chunk.getChunkZ() * 16;

            // Chunks without block ids stay as transparent pixels, because a new ARGB image starts
            // with every pixel at zero.
            if (ChunkData.blockIdsOf(chunk) == null) {
                continue;
            }

            if (ChunkData.blockIdsOf(chunk).length <= 0) {
                continue;
            }
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    // Shifts world block coordinates by the padded minimum; for example, chunk 0
                    // with x = 5 and minX = -64 lands at pixel 1029.
                    int realX = xCurrent + x - minX * 16;
                    int realZ = zCurrent + z - minZ * 16;
                    int arrayZone = (z << 4) + x;


                    // Only the low 8 bits of the id reach biomeColor. Color.decode parses the
                    // returned string as a number and throws NumberFormatException if it is not
                    // one.
                    int color = Color.decode(biomeColor(chunk.getBlockIds()[arrayZone] & 255).toUpperCase()).getRGB();

                    int height = chunk.getHeights()[arrayZone];

                    // Color's int constructor throws IllegalArgumentException for values outside 0
                    // to 255, so any height above 255 aborts the write.
                    int colorTop = new Color(height, height, height).getRGB();
                    image.setRGB(realX, realZ, color);
                    tops.setRGB(realX, realZ, colorTop);

                }
            }
        }

        // The first file name embeds the padded minimum in block coordinates, as minX * 16 and
        // minZ * 16.
        ImageIO.write(image, MiscStrings.get(""), new File(Bukkit.getWorldContainer().getAbsoluteFile() + ConstantStringDecoder.decode("") + worldName + MiscStrings.get("") + (minX * 16) + ConstantStringDecoder.decode("") + (minZ * 16) + MiscStrings.get("")));
        ImageIO.write(tops, ConstantStringDecoder.decode(""), new File(Bukkit.getWorldContainer().getAbsoluteFile() + MiscStrings.get("") + worldName + ConstantStringDecoder.decode("")));
    }

    private String biomeColor(int biome) {
        // No biome is resolved from the id, so every column gets the fallback colour
        Biome bukkitBiome = null;

        if (null == bukkitBiome) {
            return (MiscStrings.get(""));
        }

        // With altPalette set, each case maps a group of related biomes to one shared colour
        // string, and a biome outside every case reaches the return after the switch.
        if (altPalette) {
            switch (bukkitBiome) {
                case BEACH:
                case RIVER:
                    return ConstantStringDecoder.decode("");

                case FOREST:
                    return ConstantStringDecoder.decode("");

                case TAIGA:
                case GIANT_SPRUCE_TAIGA:
                case TAIGA_HILLS:
                    return ConstantStringDecoder.decode("");
                case SWAMP:
                    return (MiscStrings.get(""));

                case DESERT:
                case DESERT_HILLS:
                    return (MiscStrings.get(""));

                case SNOWY_BEACH:
                case SNOWY_TAIGA_MOUNTAINS:
                case SNOWY_TAIGA:
                case SNOWY_TUNDRA:
                case FROZEN_OCEAN:
                case FROZEN_RIVER:
                case TAIGA_MOUNTAINS:
                case SNOWY_TAIGA_HILLS:
                case SNOWY_MOUNTAINS:
                case ICE_SPIKES:
                    return MiscStrings.get("");

                case JUNGLE:
                case JUNGLE_EDGE:
                case JUNGLE_HILLS:
                case MODIFIED_JUNGLE:
                case MODIFIED_JUNGLE_EDGE:
                    return ConstantStringDecoder.decode("");

                case BADLANDS_PLATEAU:
                case BADLANDS:
                case ERODED_BADLANDS:
                case MODIFIED_BADLANDS_PLATEAU:
                case MODIFIED_WOODED_BADLANDS_PLATEAU:
                case WOODED_BADLANDS_PLATEAU:
                    return ConstantStringDecoder.decode("");

                case MODIFIED_GRAVELLY_MOUNTAINS:
                case GRAVELLY_MOUNTAINS:
                    return MiscStrings.get("");

                case STONE_SHORE:
                case GIANT_SPRUCE_TAIGA_HILLS:
                    return ConstantStringDecoder.decode("");

                case BIRCH_FOREST:
                case BIRCH_FOREST_HILLS:
                case TALL_BIRCH_FOREST:
                case TALL_BIRCH_HILLS:
                    return (MiscStrings.get(""));

                case SAVANNA:
                case SAVANNA_PLATEAU:
                case SHATTERED_SAVANNA:
                case SHATTERED_SAVANNA_PLATEAU:
                    return ConstantStringDecoder.decode("");

                case OCEAN:
                case COLD_OCEAN:
                case LUKEWARM_OCEAN:
                case WARM_OCEAN:
                    return MiscStrings.get("");

                case DEEP_FROZEN_OCEAN:
                case DEEP_COLD_OCEAN:
                case DEEP_OCEAN:
                case DEEP_LUKEWARM_OCEAN:
                case DEEP_WARM_OCEAN:
                    return ConstantStringDecoder.decode("");

                case DARK_FOREST:
                case DARK_FOREST_HILLS:
                    return MiscStrings.get("");

                case PLAINS:
                case FLOWER_FOREST:
                case SUNFLOWER_PLAINS:
                    return (MiscStrings.get(""));

            }

            return ConstantStringDecoder.decode("");
        } else {
            // The default palette maps the same biome groups to its own strings, with its own
            // fallback after the switch.
            switch (bukkitBiome) {
                case BEACH:
                case RIVER:
                    return MiscStrings.get("");

                case FOREST:
                    return MiscStrings.get("");

                case TAIGA:
                case GIANT_SPRUCE_TAIGA:
                case TAIGA_HILLS:
                    return MiscStrings.get("");
                case SWAMP:
                    return ConstantStringDecoder.decode("");

                case DESERT:
                case DESERT_HILLS:
                    return (ConstantStringDecoder.decode(""));

                case SNOWY_BEACH:
                case SNOWY_TAIGA_MOUNTAINS:
                case SNOWY_TAIGA:
                case SNOWY_TUNDRA:
                case FROZEN_OCEAN:
                case FROZEN_RIVER:
                case TAIGA_MOUNTAINS:
                case SNOWY_TAIGA_HILLS:
                case SNOWY_MOUNTAINS:
                case ICE_SPIKES:
                    return ConstantStringDecoder.decode("");

                case JUNGLE:
                case JUNGLE_EDGE:
                case JUNGLE_HILLS:
                case MODIFIED_JUNGLE:
                case MODIFIED_JUNGLE_EDGE:
                    return MiscStrings.get("");

                case BADLANDS_PLATEAU:
                case BADLANDS:
                case ERODED_BADLANDS:
                case MODIFIED_BADLANDS_PLATEAU:
                case MODIFIED_WOODED_BADLANDS_PLATEAU:
                case WOODED_BADLANDS_PLATEAU:
                    return MiscStrings.get("");

                case MODIFIED_GRAVELLY_MOUNTAINS:
                case GRAVELLY_MOUNTAINS:
                    return ConstantStringDecoder.decode("");

                case STONE_SHORE:
                case GIANT_SPRUCE_TAIGA_HILLS:
                    return MiscStrings.get("");

                case BIRCH_FOREST:
                case BIRCH_FOREST_HILLS:
                case TALL_BIRCH_FOREST:
                case TALL_BIRCH_HILLS:
                    return (ConstantStringDecoder.decode(""));

                case SAVANNA:
                case SAVANNA_PLATEAU:
                case SHATTERED_SAVANNA:
                case SHATTERED_SAVANNA_PLATEAU:
                    return MiscStrings.get("");

                case OCEAN:
                case COLD_OCEAN:
                case LUKEWARM_OCEAN:
                case WARM_OCEAN:
                    return ConstantStringDecoder.decode("");

                case DEEP_FROZEN_OCEAN:
                case DEEP_COLD_OCEAN:
                case DEEP_OCEAN:
                case DEEP_LUKEWARM_OCEAN:
                case DEEP_WARM_OCEAN:
                    return MiscStrings.get("");

                case DARK_FOREST:
                case DARK_FOREST_HILLS:
                    return ConstantStringDecoder.decode("");

                case PLAINS:
                case FLOWER_FOREST:
                case SUNFLOWER_PLAINS:
                    return (ConstantStringDecoder.decode(""));

            }

            return (MiscStrings.get(""));
        }
    }

    /**
     * Reads tags one after another until readTag throws EOFException, so a stream that ends at
     * once gives an empty list. FileNotFoundException is caught before its parent IOException and
     * returns the list as read so far, while any other IOException returns null. A failure to
     * close is only printed.
     */
    private List<Tag<?>> readChunk(DataInputStream stream, boolean compressed) {

        List<Tag<?>> list = new ArrayList<>();
        try {
            NbtInputStream dataStream = new NbtInputStream(stream, compressed);
            try {
                boolean eofReached = false;
                while (!eofReached) {
                    try {
                        list.add(dataStream.readTag());
                    } catch (EOFException e) {
                        eofReached = true;
                    }
                }
            } finally {
                try {
                    dataStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            return null;
        }

        return list;

    }

    /**
     * Static bridge to readChunk for callers outside this class.
     */
    public static List readChunkOf(WorldMapRenderer renderer, DataInputStream stream, boolean compressed) {
        return renderer.readChunk(stream, compressed);
    }

    public static ArrayList getChunks(WorldMapRenderer renderer) {
        return renderer.chunks;
    }

    public static int getMinX(WorldMapRenderer renderer) {
        return renderer.minX;
    }

    /**
     * Each setter returns the value it wrote; ChunkData calls them to widen the bounds.
     */
    public static int setMinX(WorldMapRenderer renderer, int value) {
        renderer.minX = value;
        return value;
    }

    public static int getMaxX(WorldMapRenderer renderer) {
        return renderer.maxX;
    }

    public static int setMaxX(WorldMapRenderer renderer, int value) {
        renderer.maxX = value;
        return value;
    }

    public static int getMinZ(WorldMapRenderer renderer) {
        return renderer.minZ;
    }

    public static int setMinZ(WorldMapRenderer renderer, int value) {
        renderer.minZ = value;
        return value;
    }

    public static int getMaxZ(WorldMapRenderer renderer) {
        return renderer.maxZ;
    }

    public static int setMaxZ(WorldMapRenderer renderer, int value) {
        renderer.maxZ = value;
        return value;
    }
}
