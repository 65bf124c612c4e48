/*
 * Stores a structure as an array of blocks at offsets from an anchor, each given by a legacy id
 * and data or by a block-data string, and places it into a world. initBlockStore builds a placer
 * from the native bridge once and registers each block under an index hashed from its offsets.
 * generate calls it first, then places each block by the same index under one of four random
 * mirrorings, skips filtered blocks and schedules loot filling for chests. The static
 * loadingNearBy flag and loadedNearBy counter are shared by all instances and follow the loading
 * of columns that are not clear. Blocks can also be captured from a selection, or turned into
 * BlockStates for a later bulk set.
 */
package com.bravimex.epicworldgenerator.structures;

import com.bravimex.epicworldgenerator.BiomeConfig;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.LootTable;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.StructureType;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public final class StructureObject
implements Serializable,
Structure {
    private static final long serialVersionUID = -905274143366977303L;
    public SOBlock[] blocks;
    public String name;
    /**
     * Static, so every StructureObject shares them; they are reset to false and 0 only by the
     * block that set the flag.
     */
    public static boolean loadingNearBy;
    public static int loadedNearBy;
    /**
     * Transient fields get default values after deserialization, so applyPhysics is true only on
     * newly constructed objects.
     */
    public transient StructureSize size;
    public transient boolean applyPhysics = true;
    public transient boolean replaceAir = false;
    /**
     * Null until initBlockStore runs; placement by index needs it to be filled first.
     */
    private StructurePlacer blockStore;

    /**
     * Idempotent: it returns at once once the placer exists, so only the first call registers the
     * blocks.
     */
    public void initBlockStore() {
        if (this.blockStore != null) return;
        this.blockStore = EpicWorldGenerator.getNativeBridge().getStructureProvider();
        SOBlock[] all = this.blocks;
        int count = all.length;
        for (int i = 0; i < count; i++) {
            SOBlock b = all[i];
            // Blocks without a block-data string are registered by legacy id and data; the rest by
            // parsed BlockData. Both use computeIndex so that placeStructure can find them later
            // by the same key.
            if (b.blockData == null) {
                this.blockStore.prepareAt(b.id, b.data, b.computeIndex());
            } else {
                BlockData data = Bukkit.createBlockData(b.blockData);
                this.blockStore.placeBlockData(data, b.computeIndex());
            }
        }
    }

    @Override
    public void generate(StructureSettings2 obj, EpicWorld parent, BlockEditor world, Random r, int x, int y, int z) {
        this.initBlockStore();
        // Drawn even when rotation is off, so the random sequence advances by one in both cases.
        int treeOrientation = r.nextInt(4);
        ArrayList<Integer[]> chunks2Save = new ArrayList<Integer[]>();
        ArrayList<String> chunks2SaveCache = new ArrayList<String>();
        HashMap<Object, Integer> lights = new HashMap<Object, Integer>();
        SOBlock[] all = this.blocks;
        int count = all.length;
        for (int i = 0; i < count; i++) {
            int npX;
            int npZ;
            SOBlock b = all[i];
            if (obj.getBlacklistedDecoBlocks().contains(b.getMaterial())) {
                continue;
            }
            if (!obj.isAllowRotation()) {
                npX = x - b.x;
            } else if (treeOrientation == 0) {
                npX = x + b.x;
            } else if (treeOrientation == 1) {
                npX = x + b.x;
            } else if (treeOrientation == 2) {
                npX = x - b.x;
            } else {
                npX = x - b.x;
            }
            if (!obj.isAllowRotation()) {
                npZ = z - b.z;
            } else if (treeOrientation == 0) {
                npZ = z + b.z;
            } else if (treeOrientation == 1) {
                npZ = z - b.z;
            } else if (treeOrientation == 2) {
                npZ = z - b.z;
            } else {
                npZ = z + b.z;
            }
            // The block's y offset is subtracted, so a larger b.y lies lower in the world; the
            // anchor Y offset shifts the whole structure.
            int blockY = obj.getAnchorYOffset() + y - b.y;
            // Blocks above 255 are dropped; there is no lower bound check.
            if (blockY > 255) {
                continue;
            }
            if (obj.getType() == StructureType.TREES) {
                // For TREES configs, legacy id 3 with data 2, and legacy id 85, are not placed.
                if (b.id == 3 && b.data == 2 || b.id == 85) {
                    continue;
                }
            }
            // An arithmetic shift gives floor division by 16, so x = -1 lies in chunk -1, not
            // chunk 0.
            int chunkX = npX >> 4;
            int chunkZ = npZ >> 4;
            boolean chunkLoaded = world.isColumnClear(chunkX, chunkZ);
            // set when this block started the nearby loading and has to reset it again
            boolean startedLoading = false;
            // The first block that finds a column that is not clear sets the flag and owns its
            // reset. While the flag is set, other blocks only add to the counter.
            if (!chunkLoaded) {
                if (!loadingNearBy) {
                    loadingNearBy = true;
                    startedLoading = true;
                } else {
                    ++loadedNearBy;
                }
                // When canPlaceAt fails, a crash report holding the chunk coordinates is created
                // and placement continues.
                if (!world.canPlaceAt(chunkX, chunkZ, true)) {
                    new CrashReporter(String.valueOf(LootTable.decode("")) + chunkX + LootTable.decode("") + chunkZ, new Exception(), ReportType.BUG);
                }
            }
            Material below;
            // Skips blocks below the anchor that have air, a dead bush or water directly under
            // them and wood two blocks down.
            if (obj.isFixFlyingRoots() && blockY < y && ((below = world.getBlockType(npX, blockY - 1, npZ)) == Material.AIR || below == Material.DEAD_BUSH || below == Material.WATER) && MaterialUtil.isWood(world.getBlockType(npX, blockY - 2, npZ))) {
                // The flag must be reset here because continue skips the reset further down.
                if (startedLoading) {
                    loadingNearBy = false;
                    loadedNearBy = 0;
                }
                continue;
            }
            // TREES configs skip air blocks and skip vines at or below the world's sea level.
            if (obj.getType() == StructureType.TREES && (b.getMaterial() == Material.AIR || b.getMaterial() == Material.VINE && blockY <= parent.getConfig().getSeaLevel())) continue;
            // Air (id 0) is placed only when applyAir is set. Selection-captured blocks have id
            // -1, so they always reach this step.
            if (obj.isApplyAir() || b.id != 0) {
                this.blockStore.placeStructure(world, b.computeIndex(), npX, blockY, npZ);
                if (b.meta != null) {
                    // empty if block
                }
                if (b.getMaterial() == Material.CHEST || b.getMaterial() == Material.TRAPPED_CHEST) {
                    LootTable l = obj.resolveChestConfig(parent);
                    // Filling waits 160 ticks, which is 8 seconds at 20 ticks per second.
                    // ChestFiller then checks that the block is still a chest.
                    new ChestFiller(parent, npX, blockY, npZ, l, r).runTaskLater(EpicWorldGenerator.getInstance(), 160L);
                }
            }
            if (startedLoading) {
                loadingNearBy = false;
                loadedNearBy = 0;
            }
            String chunkKey = chunkX + "" + chunkZ;
            if (!chunks2SaveCache.contains(chunkKey)) {
                chunks2SaveCache.add(chunkKey);
                chunks2Save.add(new Integer[]{chunkX, chunkZ});
            }
            int lightLevel;
            // Light levels are looked up only for DECO configs and only for ids that getLightLevel
            // knows.
            if (obj.getType() == StructureType.DECO && (lightLevel = this.getLightLevel(b.id)) != -1) {
                lights.put(new Object(){
                    public int x;
                    public int y;
                    public int z;
                    {
                        this.x = npX;
                        this.y = blockY;
                        this.z = npZ;
                    }
                }, lightLevel);
            }
            if (obj.getType() == StructureType.DECO && b.id != 54 && b.id == 146) {
            }
        }
    }

    /**
     * Maps the five listed legacy ids to a level from 7 to 15 and returns -1 for every other id.
     */
    public int getLightLevel(int id) {
        switch (id) {
            case 10: 
            case 11: 
            case 89: {
                return 15;
            }
            case 50: {
                return 14;
            }
            case 76: {
                return 7;
            }
        }
        return -1;
    }

    public void prePlace(EpicWorld parent, BiomeConfig i, World w, Random r, int x, int y, int z, boolean rotations) {
    }

    public void clearCache() {
    }

    public StructurePlacer getBlockStore() {
        return this.blockStore;
    }

    public void placeWithPlayer(EpicWorld parent, BiomeConfig i, World w, Random r, int x, int y, int z, boolean rotations, Player player) {
    }

    public List<BlockState> previewBlockStates(EpicWorld parent, BiomeConfig i, World w, Random r, int x, int y, int z, boolean rotations) {
        return new ArrayList<BlockState>();
    }

    /**
     * Builds BlockStates without changing the world. The anchor Y offset is not applied, and the
     * orientation is drawn once for the whole structure.
     */
    public List<BlockState> collectPlaceableStates(World w, Random r, int x, int y, int z, boolean rotations) {
        ArrayList<BlockState> list = new ArrayList<BlockState>();
        int rotation = r.nextInt(4);
        SOBlock[] all = this.blocks;
        int count = all.length;
        for (int i = 0; i < count; i++) {
            int npX;
            int npZ;
            SOBlock b = all[i];
            // With rotations off, every block passes. With rotations on, legacy id 85 and id 3
            // with data 2 are filtered out, the same ids that generate skips for TREES.
            if (!rotations || rotations && b.id != 3 && b.id != 85 || b.id == 3 && b.data != 2) {
                if (!rotations) {
                    npX = x - b.x;
                } else if (rotation == 0) {
                    npX = x + b.x;
                } else if (rotation == 1) {
                    npX = x + b.x;
                } else if (rotation == 2) {
                    npX = x - b.x;
                } else {
                    npX = x - b.x;
                }
                if (!rotations) {
                    npZ = z - b.z;
                } else if (rotation == 0) {
                    npZ = z + b.z;
                } else if (rotation == 1) {
                    npZ = z - b.z;
                } else if (rotation == 2) {
                    npZ = z - b.z;
                } else {
                    npZ = z + b.z;
                }
                Block block = w.getBlockAt(npX, y - b.y, npZ);
                // Only targets that are now stone, dirt or air are collected, so other blocks in
                // the footprint stay unchanged.
                if (block.getType() == Material.STONE || block.getType() == Material.DIRT || block.getType() == Material.AIR) {
                    BlockState states = block.getState();
                    states.setType(b.getMaterial());
                    list.add(states);
                }
            }
        }
        return list;
    }

    /**
     * Sets each state's type in the world in list order.
     */
    public static void placeBlockStates(List<BlockState> bstates, Random r) {
        for (BlockState s : bstates) {
            Block block = s.getLocation().getBlock();
            block.setType(s.getType());
            // Leaves are set a second time through the native bridge with the state's raw data;
            // other types stop after the plain type change.
            if (!MaterialUtil.isLeaves(s.getType())) {
                continue;
            }
            EpicWorldGenerator.getNativeBridge().setBlockSilent(block.getWorld(), s.getType(), s.getRawData(), block.getX(), block.getY(), block.getZ());
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getStructureName() {
        return this.name;
    }

    /**
     * The order of blocks follows the map's iteration order. Each block gets id -1, so getMaterial
     * and initBlockStore use its block-data string.
     */
    public void loadFromSelection(HashMap<Block, Vector> map) {
        this.blocks = new SOBlock[map.size()];
        int n = 0;
        for (Map.Entry<Block, Vector> entry : map.entrySet()) {
            this.blocks[n] = new SOBlock(entry.getValue().getBlockX(), entry.getValue().getBlockY(), entry.getValue().getBlockZ(), entry.getKey().getType(), entry.getKey().getBlockData().getAsString());
            // Tile-entity data is read through the native bridge and stored as a string on the
            // block.
            this.blocks[n].meta = EpicWorldGenerator.getNativeBridge().getTileEntityNbt(entry.getKey());
            n++;
        }
    }

    static {
        loadingNearBy = false;
        loadedNearBy = 0;
    }

    /**
     * A non-static inner class, so each block keeps a reference to its enclosing StructureObject,
     * and serializing a block also serializes that object.
     */
    public final class SOBlock
    implements Serializable {
        private static final long serialVersionUID = 2610063934261982315L;
        public final int x;
        public final int y;
        public final int z;
        public final int id;
        public final int data;
        /**
         * Transient, so both are recomputed after deserialization by getMaterial or computeIndex.
         */
        public transient Material material;
        public transient int index;
        public String meta;
        public String blockData;

        public SOBlock(int x, int y, int z, Material material, String blockData) {
            this.meta = null;
            this.x = x;
            this.y = y;
            this.z = z;
            this.id = -1;
            this.data = 0;
            this.material = material;
            this.blockData = blockData;
        }

        /**
         * Legacy form: the material is resolved later from id and data, and blockData stays null.
         */
        public SOBlock(int x, int y, int z, int id, int data) {
            this.meta = null;
            this.x = x;
            this.y = y;
            this.z = z;
            this.id = id;
            this.data = data;
        }

        /**
         * String.hashCode is defined by the Java library, so the offsets (1,2,3) hash the text
         * "1:2:3" to the same index on every run.
         */
        public int computeIndex() {
            this.index = (this.x + ":" + this.y + ":" + this.z).hashCode();
            return this.index;
        }

        /**
         * Resolves the material lazily. A block-data string wins over the legacy id and data. The
         * index is filled as a side effect.
         */
        public Material getMaterial() {
            if (this.material == null) {
                this.material = this.blockData != null ? Bukkit.createBlockData(this.blockData).getMaterial() : MaterialUtil.materialFromLegacy(this.id, (byte)this.data);
                this.index = (this.x + ":" + this.y + ":" + this.z).hashCode();
                return this.material;
            }
            // An index of 0 is treated as not yet computed, so it is hashed again.
            if (this.index != 0) return this.material;
            this.index = (this.x + ":" + this.y + ":" + this.z).hashCode();
            return this.material;
        }
    }

}
