/*
 * Parses the NBT tags of a stored chunk into a chunk position, a 16 by 16 array of column heights
 * and an array of block ids. While doing so it widens the owning WorldMapRenderer's
 * chunk-coordinate bounds through that class's static setters. The constructor hands each nested
 * compound to loadChunk, which follows one of two layouts. One layout reads packed long-array
 * height maps with int block ids. The other reads a ready int height array, which adjustHeights
 * then lowers by walking columns through section byte arrays via blockIdAt.
 */
package com.bravimex.epicworldgenerator;

import java.util.BitSet;
import java.util.List;
import java.util.Map;

public final class ChunkData {

    public final WorldMapRenderer renderer;

    private int chunkX, chunkZ;
    /**
     * Heights are indexed per column as (z << 4) + x, giving 256 entries; blockIds keeps whatever
     * length its tag carried.
     */
    private int[] heights, blockIds;

    public ChunkData(WorldMapRenderer renderer, List value) {
        this.renderer = renderer;
        // Every compound value nested one level down reaches loadChunk, and each call overwrites
        // the fields, so when several are present the last one read wins.
        for (Object tag : value) {
            Tag v;
            if ((v = (Tag) tag) instanceof CompoundTag) {
                for (Object entry : ((CompoundTag) v).getValue().entrySet()) {
                    Map.Entry chunkEntry = (Map.Entry) entry;
                    Tag chunkTag;
                    if ((chunkTag = ((Tag) chunkEntry.getValue())) instanceof CompoundTag) {
                        loadChunk(((CompoundTag) chunkTag).getValue());
                    }
                }
            }
        }
    }

    private void loadChunk(CompoundMap children) {

        IntArrayTag l;
        // The presence of this int array selects the layout: without it, heights are unpacked from
        // longs in a sections compound; with it, heights are taken directly and then adjusted.
        if ((l = ((IntArrayTag) children.get(PresetItem.key("")))) == null) {

            chunkX = ((IntTag) children.get(ChunkKeys.key(""))).getValue();
            chunkZ = ((IntTag) children.get(PresetItem.key(""))).getValue();

            // Bounds stay in chunk units, and a coordinate below the minimum is not also tested
            // against the maximum.
            if (chunkX < WorldMapRenderer.getMinX(renderer)) {
                WorldMapRenderer.setMinX(renderer, chunkX);
            } else {
                if (chunkX > WorldMapRenderer.getMaxX(renderer)) {
                    WorldMapRenderer.setMaxX(renderer, chunkX);
                }
            }

            if (chunkZ < WorldMapRenderer.getMinZ(renderer)) {
                WorldMapRenderer.setMinZ(renderer, chunkZ);
            } else {
                if (chunkZ > WorldMapRenderer.getMaxZ(renderer)) {
                    WorldMapRenderer.setMaxZ(renderer, chunkZ);
                }
            }

            blockIds = ((IntArrayTag) children.get(ChunkKeys.key(""))).getValue();
            CompoundMap sections = ((CompoundTag) children.get(PresetItem.key(""))).getValue();
            if (sections.size() == 0) {
                heights = new int[16 * 16];
                return;
            }
            // Up to four keys are tried in turn, and the first LongArrayTag found is used.
            LongArrayTag heightMap = ((LongArrayTag) sections.get(ChunkKeys.key("")));
            if (heightMap == null) {
                heightMap = ((LongArrayTag) sections.get(PresetItem.key("")));
            }
            if (heightMap == null) {
                heightMap = ((LongArrayTag) sections.get(ChunkKeys.key("")));
            }
            if (heightMap == null) {
                heightMap = ((LongArrayTag) sections.get(PresetItem.key("")));
            }
            if (heightMap != null) {
                long[] longArray = heightMap.getValue();
                int[] intArray = new int[16 * 16];
                BitSet bitSet = BitSet.valueOf(longArray);
                // Each column height is packed as a 9-bit value
                for (int i = 0; i < 16 * 16; i++) {
                    BitSet subset = bitSet.get(i * 9, i * 9 + 9);
                    // BitSet.get returns a copy shifted down to bit 0, so column 2 reads bits 18
                    // to 26 as a value from 0 to 511. An all-zero subset gives an empty long
                    // array, hence the isEmpty check before indexing [0].
                    intArray[i] = subset.isEmpty() ? 0 : (int) subset.toLongArray()[0];
                }
                heights = intArray;
            } else {
                heights = new int[16 * 16];
            }
        } else {
            heights = l.getValue();

            chunkX = ((IntTag) children.get(ChunkKeys.key(""))).getValue();
            chunkZ = ((IntTag) children.get(PresetItem.key(""))).getValue();

            if (chunkX < WorldMapRenderer.getMinX(renderer)) {
                WorldMapRenderer.setMinX(renderer, chunkX);
            } else {
                if (chunkX > WorldMapRenderer.getMaxX(renderer)) {
                    WorldMapRenderer.setMaxX(renderer, chunkX);
                }
            }

            if (chunkZ < WorldMapRenderer.getMinZ(renderer)) {
                WorldMapRenderer.setMinZ(renderer, chunkZ);
            } else {
                if (chunkZ > WorldMapRenderer.getMaxZ(renderer)) {
                    WorldMapRenderer.setMaxZ(renderer, chunkZ);
                }
            }

            adjustHeights(children);

            if (!(children.get(ChunkKeys.key("")) instanceof ByteArrayTag)) {

                blockIds = ((IntArrayTag) children.get(ChunkKeys.key(""))).getValue();

            } else {

                ByteArrayTag byteArray = ((ByteArrayTag) children.get(PresetItem.key("")));

                int[] array = new int[byteArray.getValue().length];

                // Bytes widen with sign extension, so a stored 200 becomes -56; WorldMapRenderer
                // masks ids with 255 when it reads them.
                for (int i = 0; i < array.length; i++) {

                    array[i] = byteArray.getValue()[i];

                }


                blockIds = array;
            }

        }
    }

    /**
     * For every column, lowers the stored height while the block just below it has one of the
     * listed ids, stopping at the first other id or at y = 0. For example, x = 3, z = 2 uses index
     * 35.
     */
    private void adjustHeights(CompoundMap child) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int arrayZone = (z << 4) + x;
                int lowestSolidBlockY = heights[arrayZone];

                // Walk each column down past the listed non-ground block ids
                for (int y = lowestSolidBlockY; y > 0; y--) {
                    // A missing section reads as id 0, which is in the list, so the walk keeps
                    // descending through absent sections.
                    int current = blockIdAt(child, x, y - 1, z);
                    if (current == 0 || current == 8 || current == 9 || current == 31 || current == 32 || current == 48 || current == 111 || current == 18 || current == 161 || current == 175 || current == 17) {
                        lowestSolidBlockY--;
                    } else {
                        break;
                    }
                }

                heights[arrayZone] = lowestSolidBlockY;
            }
        }
    }

    /**
     * Finds the section holding y with y >> 4, so y = 37 gives section 2 and relative y 5. It then
     * reads that section's byte array at (relY << 8) | (z << 4) | x, which is 1280 + 32 + 3 = 1315
     * for x = 3, z = 2. It returns 0 when the section list is absent or too short.
     */
    private int blockIdAt(CompoundMap rootedCompound, int x, int y, int z) {
        int sectionY = y >> 4;
        int relY = y - (sectionY << 4);

        ListTag sectionsList;

        if ((sectionsList = (ListTag) rootedCompound.get(PresetItem.key(""))) == null || sectionsList.getValue() == null || sectionsList.getValue().size() <= sectionY) {
            return 0;
        }

        CompoundTag section = (CompoundTag) sectionsList.getValue().get(sectionY);
        return ((ByteArrayTag) section.getValue().get(ChunkKeys.key(""))).
                getValue()[(relY << 8) | (z << 4) | x];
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

    public int[] getBlockIds() {
        return blockIds;
    }

    public static int[] blockIdsOf(ChunkData chunk) {
        return chunk.blockIds;
    }

}
