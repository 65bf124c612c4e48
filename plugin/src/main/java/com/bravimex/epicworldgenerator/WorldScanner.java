/*
 * Scans a world's region folder, reads each stored chunk's NBT into ChunkColumns and writes two
 * PNGs: a biome color map and a grayscale height map. scanWorld drives everything: for each region
 * file it tries all 32x32 chunk slots, parses the tags with parseChunks and builds ChunkColumns,
 * which widen the package-visible bounds fields as a side effect. renderSnapshot runs only after
 * every file has been read, because it sizes both images from those final bounds. biomeColorHex
 * maps each biome id to a hex color through the native bridge, choosing one of two tables by the
 * legacyColors flag saved in scanWorld.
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

/**
 * Scans the region files of a world and renders a biome snapshot
 * and a height snapshot of it.
 */
public final class WorldScanner extends RegionProcessor{

    /**
     * Chunk-coordinate bounds shared with ChunkColumn, which writes them while loading; they start
     * at 0 and are padded in place by renderSnapshot.
     */
    int minX =0;
    int minZ =0;
    int maxX =0;
    int maxZ =0;

    /* Chunks */
    private final ArrayList<ChunkColumn> chunks = new ArrayList<>();

    /* WorldScanner constructor */
    public WorldScanner() {
        super();
    }

    /**
     * Both fields are stored by scanWorld and read later by renderSnapshot and biomeColorHex.
     */
    private String worldName;
    private boolean legacyColors;

    /* Scan Method */
    @Override
    @SneakyThrows
    public void scanWorld(String worldName, boolean legacyColors) throws IOException {
        System.out.println("Scanning world '" + worldName + "'for upgrade to EWG");
        System.out.println("This may take a while...");

        this.worldName = worldName;
        this.legacyColors = legacyColors;

        File folder = new File(Bukkit.getWorldContainer().getAbsoluteFile() + "/" + worldName + "/region/");
        // A missing region folder ends the scan with no images written.
        if(!folder.exists()) return;

        File[] files = folder.listFiles();
        double loaded = 0;

        // requireNonNull throws a NullPointerException if the folder cannot be listed.
        for(File f : Objects.requireNonNull(folder.listFiles())){
            List<ChunkColumn> chunkColumns = new ArrayList<>();
            RegionFile region = new RegionFile(f);
            int chunkX,chunkZ;
            // A region file holds a 32x32 grid of chunk slots; the loop indices are local slot
            // positions, and the real chunk coordinates come from each chunk's own xPos/zPos tags.
            for (chunkX = 0; chunkX < 32; chunkX++) {
                for (chunkZ = 0; chunkZ < 32; chunkZ++) {
                    DataInputStream chunkDataStream = region.getChunkInputStream(chunkX, chunkZ);
                    try {
                        // A null stream means the slot holds no chunk and is skipped; the finally
                        // block still runs.
                        if (chunkDataStream == null) {
                            continue;
                        }
                        List<Tag<?>> loadedChunks = parseChunks(chunkDataStream, false);
                        // parseChunks returns null on an IOException, which makes requireNonNull
                        // throw here.
                        chunkColumns.add(new ChunkColumn(this, Objects.requireNonNull(loadedChunks)));
                    } finally {
                        if (chunkDataStream != null) {
                            chunkDataStream.close();
                        }
                    }
                }
            }
            chunks.addAll(chunkColumns);
            loaded++;
            // Percentage of region files done; for example, 3 of 12 files prints 25.0.
            System.out.println(" Scanned " + ((100*loaded)/(Objects.requireNonNull(files).length+0d)) + "%");
        }

        /* call the renderer */
        renderSnapshot(chunks);

        System.out.println("Analyze of the world is done");
    }

    @SneakyThrows
    private void renderSnapshot(List<ChunkColumn> chunks){
        // Pads the bounds by 64 chunks on each side; for example, chunks spanning x from -2 to 3
        // become minX = -66 and maxX = 67, giving a width of 133*16+64 = 2192 pixels.
        minX -= 128/2;
        minZ -= 128/2;
        maxX += 128/2;
        maxZ += 128/2;

        final BufferedImage image = new BufferedImage(((maxX-minX)*16 ) + (128/2), ((maxZ-minZ)*16 ) + (128/2), BufferedImage.TYPE_INT_ARGB);
        final BufferedImage heightImage = new BufferedImage(((maxX-minX)*16 ) + (128/2), ((maxZ-minZ)*16 ) + (128/2), BufferedImage.TYPE_INT_ARGB);
        // One pixel per block column.
        for (final ChunkColumn chunk : chunks) {
            final int chunkZeroX = chunk.getChunkX() * 16;
            final int chunkZeroZ = chunk.getChunkZ() * 16;
            // Chunks without biome data are left as transparent pixels in both images.
            if(chunk.getBiomes() == null) continue;
            if(chunk.getBiomes().length <= 0) continue;
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {

                    // Pixel x is the block x minus minX*16, so chunk -2, x=0 with minX = -66 lands
                    // at -32+1056 = 1024.
                    int getX = chunkZeroX + (x) - (minX*16);
                    int getZ = chunkZeroZ + (z) - (minZ*16);

                    // Assumes a 256-entry biome array in the same z*16+x order as the heights.
                    int b = chunk.getBiomes()[(z << 4) + x];

                    int color = java.awt.Color.decode(biomeColorHex(b & 0xff).toUpperCase()).getRGB();

                    int h = chunk.getHeights()[(z << 4) + x];
                    // new Color(int,int,int) accepts only 0 to 255, so h must lie in that range.
                    int hColor = new Color(h,h,h).getRGB();

                    image.setRGB(getX, getZ, color);
                    heightImage.setRGB(getX, getZ, hColor);
                }
            }
        }

        // The name carries the block coordinates of the image's top-left pixel, minX*16 and
        // minZ*16 after padding.
        ImageIO.write(image, "png", new File(Bukkit.getWorldContainer().getAbsoluteFile() + "/" + worldName + "/ewg-snapshot [" + minX*16 + " " + minZ*16 + "].png"));
        ImageIO.write(heightImage, "png", new File(Bukkit.getWorldContainer().getAbsoluteFile() + "/" + worldName + "/ewg-3Dsnapshot.png"));
    }

    private String biomeColorHex(int biome){
        // The biome id is looked up again for every pixel, through its decimal string form.
        Biome biome1 = EpicWorldGenerator.getNativeBridge().getBiomeFromId(String.valueOf(biome));

        // An unknown id gets a fixed brown.
        if(biome1 == null){
            return "#514626";
        }

        // The two tables differ only for STONE_SHORE, GIANT_SPRUCE_TAIGA_HILLS and the jungle
        // biomes.
        if(legacyColors) {
            switch (((biome1))) {
                case PLAINS:
                case FLOWER_FOREST:
                case SUNFLOWER_PLAINS:
                    return "#576916";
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
                    return "#D8D9D9";
                case DESERT_HILLS:
                case DESERT:
                    return "#fefdd6";
                case SAVANNA:
                case SAVANNA_PLATEAU:
                case SHATTERED_SAVANNA:
                case SHATTERED_SAVANNA_PLATEAU:
                    return "#fcff00";
                case SWAMP:
                    return "#005000";
                case DEEP_FROZEN_OCEAN:
                case DEEP_COLD_OCEAN:
                case DEEP_LUKEWARM_OCEAN:
                case DEEP_WARM_OCEAN:
                case DEEP_OCEAN:
                    return "#04042f";
                case OCEAN:
                case LUKEWARM_OCEAN:
                case WARM_OCEAN:
                case COLD_OCEAN:
                    return "#40408a";
                case STONE_SHORE:
                case GIANT_SPRUCE_TAIGA_HILLS:
                    return "#303030";
                case FOREST:
                    return "#364211";
                case TAIGA:
                case GIANT_SPRUCE_TAIGA:
                case TAIGA_HILLS:
                    return "#4d2400";
                case MODIFIED_GRAVELLY_MOUNTAINS:
                case GRAVELLY_MOUNTAINS:
                    return "#4d2400";
                case BEACH:
                case RIVER:
                    return "#474a39";
                case DARK_FOREST:
                case DARK_FOREST_HILLS:
                    return "#005000";
                case TALL_BIRCH_HILLS:
                case TALL_BIRCH_FOREST:
                case BIRCH_FOREST:
                case BIRCH_FOREST_HILLS:
                    return "#030605";
                case WOODED_BADLANDS_PLATEAU:
                case MODIFIED_WOODED_BADLANDS_PLATEAU:
                case MODIFIED_BADLANDS_PLATEAU:
                case ERODED_BADLANDS:
                case BADLANDS:
                case BADLANDS_PLATEAU:
                    return "#e99063";
                case MODIFIED_JUNGLE:
                case JUNGLE_HILLS:
                case JUNGLE_EDGE:
                case JUNGLE:
                case MODIFIED_JUNGLE_EDGE:
                    return "#0cff00";
                // Red marks any biome not listed in the table.
                default:
                    return "#FF0000";
            }
        } else {
            switch ((biome1)) {
                case PLAINS:
                case FLOWER_FOREST:
                case SUNFLOWER_PLAINS:
                    return "#576916";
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
                    return "#D8D9D9";
                case DESERT_HILLS:
                case DESERT:
                    return "#fefdd6";
                case SAVANNA:
                case SAVANNA_PLATEAU:
                case SHATTERED_SAVANNA:
                case SHATTERED_SAVANNA_PLATEAU:
                    return "#fcff00";
                case SWAMP:
                    return "#005000";
                case DEEP_FROZEN_OCEAN:
                case DEEP_COLD_OCEAN:
                case DEEP_LUKEWARM_OCEAN:
                case DEEP_WARM_OCEAN:
                case DEEP_OCEAN:
                    return "#04042f";
                case OCEAN:
                case LUKEWARM_OCEAN:
                case WARM_OCEAN:
                case COLD_OCEAN:
                    return "#40408a";
                case STONE_SHORE:
                case GIANT_SPRUCE_TAIGA_HILLS:
                    return "#514626";
                case FOREST:
                    return "#364211";
                case TAIGA:
                case GIANT_SPRUCE_TAIGA:
                case TAIGA_HILLS:
                    return "#4d2400";
                case MODIFIED_GRAVELLY_MOUNTAINS:
                case GRAVELLY_MOUNTAINS:
                    return "#4d2400";
                case BEACH:
                case RIVER:
                    return "#474a39";
                case DARK_FOREST:
                case DARK_FOREST_HILLS:
                    return "#005000";
                case TALL_BIRCH_HILLS:
                case TALL_BIRCH_FOREST:
                case BIRCH_FOREST:
                case BIRCH_FOREST_HILLS:
                    return "#030605";
                case WOODED_BADLANDS_PLATEAU:
                case MODIFIED_WOODED_BADLANDS_PLATEAU:
                case MODIFIED_BADLANDS_PLATEAU:
                case ERODED_BADLANDS:
                case BADLANDS:
                case BADLANDS_PLATEAU:
                    return "#e99063";
                case MODIFIED_JUNGLE:
                case JUNGLE_HILLS:
                case JUNGLE_EDGE:
                case JUNGLE:
                case MODIFIED_JUNGLE_EDGE:
                    return "#375f18";
                default:
                    return "#FF0000";
            }
        }
    }

    @SneakyThrows
    @SuppressWarnings("resource")
    private List<Tag<?>> parseChunks(final DataInputStream decompressor, boolean useSieve) {
        final List<Tag<?>> chunks = new ArrayList<>();

        try {
            final NbtInputStream reader = new NbtInputStream(decompressor, useSieve);
            try {
                boolean eof = false;
                // read tags until the end of the stream is reached
                while (!eof) {
                    try {
                        Tag<?> readerObj = reader.readTag();
                        chunks.add(readerObj);
                    } catch (EOFException ex) {
                        eof = true;
                    }
                }
            } finally {
                try {
                    // A failure on close is printed and the tags already collected are kept.
                    reader.close();
                } catch (final IOException ignored) {
                    ignored.printStackTrace();
                }
            }
        } catch (final FileNotFoundException ignored) {
            ignored.printStackTrace();
        } catch (final IOException e) {
            return null;
        }
        return chunks;
    }

}
