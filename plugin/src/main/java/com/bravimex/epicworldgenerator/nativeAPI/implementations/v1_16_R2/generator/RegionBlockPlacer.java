/*
 * Places structure blocks during decoration into a RegionLimitedWorldAccess. A block inside the
 * region is written at once. A block in an already generated chunk outside the region is set by a
 * task on the main server thread. Any other block is queued in a shared map keyed "cx:cz". When a
 * placer is built for a region containing a queued chunk, the constructor replays that chunk's
 * blocks. Reads outside the region return AIR, and top heights outside it come from the whole
 * world.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_16_R2.BlockLeaves;
import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.BlockPropertyDoubleBlockHalf;
import net.minecraft.server.v1_16_R2.BlockStateBoolean;
import net.minecraft.server.v1_16_R2.BlockTallPlant;
import net.minecraft.server.v1_16_R2.BlockVine;
import net.minecraft.server.v1_16_R2.HeightMap;
import net.minecraft.server.v1_16_R2.IBlockData;
import net.minecraft.server.v1_16_R2.IChunkAccess;
import net.minecraft.server.v1_16_R2.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R2.World;
import net.minecraft.server.v1_16_R2.WorldServer;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R2.util.CraftMagicNumbers;
import org.bukkit.scheduler.BukkitRunnable;

import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.structures.BlockEditor;

public class RegionBlockPlacer extends BlockEditor {
    private final RegionLimitedWorldAccess regionLimitedWorldAccess;
    /**
     * Shared queue of blocks for each chunk, keyed "cx:cz". The constructor drains it and
     * setBlockDataDeferred fills it.
     */
    protected HashMap<String, ArrayList<NativeEpicChunkProvider.DeferredBlock>> blocks;

    public RegionBlockPlacer() {
        regionLimitedWorldAccess = null;
    }

    /**
     * Reads the region's chunk list from its field "b" by reflection and writes each chunk's
     * queued blocks. remove takes the list out first, so each queued block is written at most
     * once.
     */
    protected RegionBlockPlacer(RegionLimitedWorldAccess access, HashMap<String, ArrayList<NativeEpicChunkProvider.DeferredBlock>> blocks) {
        regionLimitedWorldAccess = access;
        this.blocks = blocks;
        // Replay blocks queued for the chunks of this region
        List<IChunkAccess> chunks = ReflectionUtil.accessorFor(access).getField("b", List.class);
        for (IChunkAccess chunk : chunks) {
            ArrayList<NativeEpicChunkProvider.DeferredBlock> list
                    = this.blocks.remove(chunk.getPos().x + ":" + chunk.getPos().z);

            if (list != null) {
                for (NativeEpicChunkProvider.DeferredBlock bq : list) {
                    setBlockDataDeferred(bq.x, bq.y, bq.z, bq.getData());
                }
            }
        }
    }
    @Override
    public boolean isColumnClear(int x, int z) {
        return true;
    }

    @Override
    public boolean canPlaceAt(int x, int z, boolean waterlog) {
        return true;
    }

    @Override
    public void setBlock(int x, int y, int z, Material material, boolean waterlog) {
        setBlockWithUpdate(x, y, z, material, waterlog, 0);
    }

    @Override
    public void setBlockWithUpdate(int x, int y, int z, Material m, boolean waterlog, int u) {
        IBlockData data;
        if (MaterialUtil.isLeaves(m)) { // Make sure leaves don't drop!
            data = (IBlockData) CraftMagicNumbers.getBlock(m).getBlockData()
                    .set(BlockLeaves.PERSISTENT, true)
                    .set(BlockLeaves.DISTANCE, 7);
        } else if (m == Material.VINE) {
            // u picks the vine face: 1 south, 2 west, 4 north, 8 east, and any other value north.
            // setBlock and setBlockType pass 0, so their vines face north.
            BlockStateBoolean bsb = BlockVine.NORTH;
            if (u == 1) {
                bsb = BlockVine.SOUTH;
            } else if (u == 2) {
                bsb = BlockVine.WEST;
            } else if (u == 4) {
                bsb = BlockVine.NORTH;
            } else if (u == 8) {
                bsb = BlockVine.EAST;
            }

            data = (IBlockData) CraftMagicNumbers.getBlock(m).getBlockData()
                    .set(bsb, true);

        } else {
            data = CraftMagicNumbers.getBlock(m).getBlockData();
        }

        setBlockDataDeferred(x, y, z, data);
    }

    @Override
    public void replaceBlock(int x, int y, int z, Material m, boolean waterlog) {
        setBlockDataDeferred(x, y, z,
                (IBlockData) CraftMagicNumbers.getBlock(m).getBlockData().
                        set(BlockTallPlant.HALF, BlockPropertyDoubleBlockHalf.UPPER));
    }

    /**
     * Example: x = -1, z = 40 gives cx = -1, cz = 2 and the queue key "-1:2", the same format the
     * constructor looks up.
     */
    protected void setBlockDataDeferred(int x, int y, int z, IBlockData data) {
        int cx = x >> 4;
        int cz = z >> 4;

        if (regionLimitedWorldAccess.isChunkLoaded(cx, cz)){
            regionLimitedWorldAccess.setTypeAndData(new BlockPosition(x, y, z), data, 0);
        } else {
            if (regionLimitedWorldAccess.getMinecraftWorld().getWorld().isChunkGenerated(cx, cz)) {
                // Chunks that already exist are changed on the main thread
                WorldServer worldServer = regionLimitedWorldAccess.getMinecraftWorld();
                new BukkitRunnable() {
                    public void run() {
                        ((World) worldServer).getChunkAt(cx, cz).setType(new BlockPosition(x, y, z), data, false);
                    }
                }.runTask(EpicWorldGenerator.getInstance());
                return;
            }

            blocks.computeIfAbsent((cx) + ":" + (cz), s -> new ArrayList<>())
                    .add(new NativeEpicChunkProvider.DeferredBlock(x, y, z, data));
        }
    }

    @Override
    public Material getBlockType(int x, int y, int z) {
        if (regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4)) {
            return CraftMagicNumbers.getMaterial(regionLimitedWorldAccess.getType(new BlockPosition(x, y, z)).getBlock());
        } else {
            return Material.AIR;
        }
    }

    @Override
    public void clearBlock(int x, int y, int z) {
    }

    @Override
    public int getTopY(int x, int z) {
        if (!regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4)) {
            return regionLimitedWorldAccess.getMinecraftWorld().getHighestBlockYAt(HeightMap.Type.MOTION_BLOCKING, new BlockPosition(x, 0, z)).getY();
        } else {
            return regionLimitedWorldAccess.a(HeightMap.Type.MOTION_BLOCKING, x, z);
        }
    }

    @Override
    public void fillRegion(int x, int y, int z, int low, int high, boolean placeFluids) {
        // Maps low as the legacy id and high as its data through the legacy material table. Only
        // one block is set and placeFluids is ignored.
        IBlockData data = CraftMagicNumbers.getBlock(MaterialUtil.materialFromLegacyId(low, high)).getBlockData();
        regionLimitedWorldAccess.setTypeAndData(new BlockPosition(x, y, z), data, 0);
    }

    @Override
    public void setBlockType(int x, int y, int z, Material m, boolean physics) {

        setBlockWithUpdate(x, y, z, m, physics, 0);
    }



    public RegionLimitedWorldAccess getAccess() {
        return regionLimitedWorldAccess;
    }
}
