/*
 * Reads one chunk's NBT tags into chunk coordinates, a 256-entry height array and a biome array,
 * and widens the owning WorldScanner's minX/maxX/minZ/maxZ chunk bounds as it goes. The
 * constructor walks the top-level compound tags and passes each nested compound to loadChunk, so
 * when there are several, the last one's values stay in the fields. loadChunk picks a layout by
 * whether a "HeightMap" int array is present. It either unpacks a packed long height map or copies
 * the int heights, trims them down through listed block ids and converts byte or int biomes.
 */
package com.bravimex.epicworldgenerator;

import java.util.BitSet;
import java.util.List;
import java.util.Map;

/**
 * Holds the position, biome and height data of a chunk read from a region file.
 */
public final class ChunkColumn {
    private int chunkX;
    private int chunkZ;
    private int[] heights;
    private int[] biomes;

    /**
     * Read and written directly by loadChunk, which updates this scanner's bounds fields in place.
     */
    public final WorldScanner worldScanner;

    @SuppressWarnings("unchecked") public ChunkColumn(WorldScanner worldScanner, final List<Tag<?>> chunkTags) {
        this.worldScanner = worldScanner;
        for (final Tag<?> tag : chunkTags) {
            if ((tag instanceof CompoundTag)) {
                // Only compound values nested one level inside a top-level compound are loaded;
                // any other tag type is skipped.
                for (final Map.Entry<String, Tag<?>> entry : ((CompoundTag) tag).getValue().entrySet()) {
                    if ((entry.getValue() instanceof CompoundTag)) {
                        loadChunk(((CompoundTag) entry.getValue()).getValue());
                    }
                }
            }
        }
    }

    private void loadChunk(CompoundMap level) {

        // A null result here selects the "Heightmaps" and "Biomes" int-array branch below.
        IntArrayTag heightMapTag = (IntArrayTag) level.get("HeightMap");

        /* test for minX maxX and minZ maxZ values */
        chunkX = ((IntTag) level.get("xPos")).getData();
        chunkZ = ((IntTag) level.get("zPos")).getData();

        // The bounds start at 0 in WorldScanner, so chunk 0 always stays inside them; for example,
        // a first chunk at x=5 only raises maxX to 5.
        if (chunkX < worldScanner.minX){
            worldScanner.minX = chunkX;
        } else if(chunkX > worldScanner.maxX){
            worldScanner.maxX = chunkX;
        }

        if (chunkZ < worldScanner.minZ){
            worldScanner.minZ = chunkZ;
        } else if(chunkZ > worldScanner.maxZ){
            worldScanner.maxZ = chunkZ;
        }

        // Only this branch falls through to trimHeightsToSurface and the biome conversion after
        // the if/else; the other branch returns earlier.
        if (heightMapTag != null) {
            // HeightMap
            heights = heightMapTag.getValue();

            /* test for minX maxX and minZ maxZ values */
            chunkX = ((IntTag) level.get("xPos")).getData();
            chunkZ = ((IntTag) level.get("zPos")).getData();

            if (chunkX < worldScanner.minX){
                worldScanner.minX = chunkX;
            } else if(chunkX > worldScanner.maxX){
                worldScanner.maxX = chunkX;
            }

            if (chunkZ < worldScanner.minZ){
                worldScanner.minZ = chunkZ;
            } else if(chunkZ > worldScanner.maxZ){
                worldScanner.maxZ = chunkZ;
            }

        } else {
            // Heightmaps
            biomes = ((IntArrayTag) level.get("Biomes")).getValue();

            final CompoundMap heightMapsCompound = ((CompoundTag) level.get("Heightmaps")).getValue();

            // An empty Heightmaps compound gives all-zero heights, while the biomes read just
            // above are kept.
            if(heightMapsCompound.size() == 0) {
                heights = new int[16 * 16];
                return;
            }

            // Height maps are tried in this order, and the first one present is used.
            LongArrayTag heightMapTagOF = (LongArrayTag) heightMapsCompound.get("OCEAN_FLOOR_WG");

            if(heightMapTagOF == null){
                heightMapTagOF = (LongArrayTag) heightMapsCompound.get("OCEAN_FLOOR");
            }

            if(heightMapTagOF == null){
                heightMapTagOF = (LongArrayTag) heightMapsCompound.get("WORLD_SURFACE_WG");
            }

            if(heightMapTagOF == null){
                heightMapTagOF = (LongArrayTag) heightMapsCompound.get("WORLD_SURFACE");
            }

            if (heightMapTagOF != null) {

                long[] heightlongs = heightMapTagOF.getData();
                int[] heightints = new int[16 * 16];
                int i;
                // BitSet.valueOf numbers bits from the low bit of the first long upward, so entry
                // i covers bits 9i to 9i+8 across long boundaries; for example, entry 7 spans bits
                // 63 to 71, the last bit of long 0 and the first eight of long 1.
                BitSet heightBits = BitSet.valueOf(heightlongs);
                for (i = 0; i < 256; i++) {
                    int j = i * 9; // 9 bits per height entry
                    BitSet currentBits = heightBits.get(j, j + 9);
                    // get(j, j+9) shifts the slice down to bit 0, so the value is 0 to 511; an
                    // empty slice has a zero-length toLongArray, hence the isEmpty guard.
                    heightints[i] = currentBits.isEmpty() ? 0 : (int) currentBits.toLongArray()[0];
                }

                heights = heightints;
                return;
            } else {
                heights = new int[16*16];
                return;
            }
        }

        trimHeightsToSurface(level);

        // Byte biomes are widened by sign extension, so a stored byte of 200 becomes -56; the
        // renderer masks it back with 0xff.
        if (level.get("Biomes") instanceof ByteArrayTag) {
            // Biomes
            ByteArrayTag biomesArray = (ByteArrayTag) level.get("Biomes");
            int[] biomesInts = new int[biomesArray.getValue().length];
            int i2;
            for (i2 = 0; i2 < biomesInts.length; i2++) {
                biomesInts[i2] = biomesArray.getValue()[i2];
            }
            biomes = biomesInts;
        } else {
            IntArrayTag Biomes = (IntArrayTag) level.get("Biomes");
            biomes = Biomes.getValue();
        }

    }

    // lowers each height past air, water, plants, leaves and logs
    private void trimHeightsToSurface(CompoundMap level) {
        for (int z = 0; z < 16; z++) {
            for (int x = 0; x < 16; x++) {
                // Column index is z*16+x, the same layout the renderer reads; for example, x=3,
                // z=5 gives 83.
                int index = (z << 4) + x;
                int max = heights[index];
                // Steps down from the stored height while the block just below is a listed id; for
                // example, with height 70, listed ids at y 69 and 68 and an unlisted id at 67, the
                // result is 68.
                for (int y = max; y > 0; y--) {
                    int blockId = blockIdAt(level, x, y - 1, z);
                    if (blockId == 0 || blockId == 8 || blockId == 9 || blockId == 31 || blockId == 32 || blockId == 48 || blockId == 111 || blockId == 18 || blockId == 161 || blockId == 175 || blockId == 17) {
                        max--;
                    } else {
                        break;
                    }
                }
                heights[index] = max;
            }
        }
    }

    private int blockIdAt(CompoundMap level, int x, int y, int z) {
        // For example, y=70 gives section 4 and blockY 6; with x=3 and z=5, blockIndex is
        // 6*256+5*16+3 = 1619 in the 4096-entry YZX array.
        int sectionIndex = y >> 4;
        int blockY = y - (sectionIndex << 4);
        ListTag sections = (ListTag) level.get("Sections");
        // The list position is taken as the section's vertical index.
        if (sections != null && sections.getValue() != null && sections.getValue().size() > sectionIndex) {
            CompoundTag sectionTag = (CompoundTag) sections.getValue().get(sectionIndex);
            ByteArrayTag blocks = (ByteArrayTag) sectionTag.getValue().get("Blocks");
            int blockIndex = blockY << 8 | z << 4 | x;
            // Masking with 0xFF turns the signed byte into an id from 0 to 255.
            return blocks.getValue()[blockIndex] & 0xFF;
        }
        // A missing section reads as 0, which is in the trim list, so trimming keeps descending
        // through it.
        return 0;
    }

    public int getChunkX() {
        return chunkX;
    }

    public int getChunkZ() {
        return chunkZ;
    }

    public int[] getHeights() {
        return heights;
    }

    public int[] getBiomes() {
        return biomes;
    }

}
