/*
 * Routes generator block writes into a region-limited world view, writing straight through only
 * inside the middle chunk of the region's reflected chunk list and holding every other write.
 * Writes aimed at chunks that are already generated go to an uncommitted list, which commit
 * replays later on the server thread. Writes aimed at chunks not yet generated go into the blocks
 * map under a per-chunk key, and a later instance's constructor replays those whose chunk is in
 * its own region. Leaf and vine materials get extra state before storing, and reads fall back from
 * the region to the server world, returning null for ungenerated chunks.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;
import net.minecraft.server.level.RegionLimitedWorldAccess;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BlockLeaves;
import net.minecraft.world.level.block.BlockTallPlant;
import net.minecraft.world.level.block.BlockVine;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.block.state.properties.BlockPropertyDoubleBlockHalf;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.chunk.IChunkAccess;
import net.minecraft.world.level.levelgen.HeightMap;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftMagicNumbers;
import org.bukkit.scheduler.BukkitRunnable;

import com.bravimex.epicworldgenerator.structures.BlockEditor;

public class BufferedWorldAccess extends BlockEditor {
    private final RegionLimitedWorldAccess regionLimitedWorldAccess;
    /**
     * Supplied by the caller rather than created here, so one map can carry pending blocks from
     * one instance to the next; keys are the two chunk coordinates joined by a colon.
     */
    protected HashMap<String, ArrayList<PendingBlock>> blocks;
    /**
     * Caches generation checks per instance, so each chunk is asked about at most once.
     */
    protected HashMap<String, Boolean> chunksGenerated = new HashMap<>();
    /**
     * Blocks bound for chunks that already exist; filled by setBlockState and replayed by commit.
     */
    private final ArrayList<PendingBlock> uncommited = new ArrayList<>();

    /**
     * Leaves both the region access and the blocks map null; DirectWorldAccess calls this and
     * overrides the read and write methods that use them.
     */
    public BufferedWorldAccess(){
        this.regionLimitedWorldAccess = null;
    }

    @SuppressWarnings("unchecked")
    protected BufferedWorldAccess(RegionLimitedWorldAccess regionLimitedWorldAccess, HashMap<String, ArrayList<PendingBlock>> blocks) {
        this.regionLimitedWorldAccess = regionLimitedWorldAccess;
        this.blocks = blocks;

        if(this.blocks.size() > 0) {
            // The region's chunk list is read reflectively from field b, the same list
            // setBlockState uses to find its middle chunk.
            List<IChunkAccess> chunks = ReflectionUtil.accessorFor(regionLimitedWorldAccess).getField("b", List.class);
            for (IChunkAccess chunk : chunks) {
                String key = chunk.getPos().b + ":" + chunk.getPos().c;
                ArrayList<PendingBlock> pending = this.blocks.get(key);
                // The list is removed before replay, so a replayed block that still falls outside
                // the middle chunk lands in a fresh list under the same key instead of the one
                // being iterated.
                this.blocks.remove(key);
                if (pending != null)
                    for (PendingBlock block : pending)
                        setBlockState(block.x, block.y, block.z, block.getData());
            }
        }
    }

    private boolean isChunkGenerated(int x, int z){
        // computeIfAbsent stores the first answer, so later checks for the same chunk skip the
        // world lookup.
        return chunksGenerated.computeIfAbsent(x + ": " + z, key -> regionLimitedWorldAccess.getMinecraftWorld().getWorld().isChunkGenerated(x, z));
    }

    /**
     * Every column is reported clear, without reading the world.
     */
    @Override
    public boolean isColumnClear(int x, int z) {
        return true;
    }

    @Override
    public boolean canPlaceAt(int minX, int maxX, boolean b) {
        return true;
    }

    @Override
    public void setBlock(int x, int y, int z, Material material, boolean isBiomeGen) {
        // Delegates with updated 0, so a vine placed here faces north.
        setBlockWithUpdate(x, y, z, material, isBiomeGen, 0);
    }

    @Override
    public void setBlockWithUpdate(int x, int y, int z, Material material, boolean isBiomeGen, int updated) {
        IBlockData state;

        // Leaves take their default state with property c set to true and property b set to 7.
        if(MaterialUtil.isLeaves(material)) {
            state = CraftMagicNumbers.getBlock(material).getBlockData().set(BlockLeaves.c, true);
            state = state.set(BlockLeaves.b, 7);
        }else if(material == Material.VINE){
            EnumDirection direction = EnumDirection.a("north");

            // Trace: updated 1 gives south, 2 gives west, 8 gives east; 4 and every other value,
            // including 0, keep north.
            if(updated == 1)
                direction = EnumDirection.a("south");
            else if(updated == 2)
                direction = EnumDirection.a("west");
            else if(updated == 4)
                direction = EnumDirection.a("north");
            else if(updated == 8)
                direction = EnumDirection.a("east");

            state = CraftMagicNumbers.getBlock(material).getBlockData().set(BlockVine.getDirection(direction), true);
        }else
            state = CraftMagicNumbers.getBlock(material).getBlockData();

        setBlockState(x, y, z, state);
    }

    @Override
    public void replaceBlock(int x, int y, int z, Material material, boolean isBiomeGen) {
        // isBiomeGen is ignored; the state always has tall-plant property a set to half a.
        setBlockState(x, y, z, CraftMagicNumbers.getBlock(material).getBlockData().set(BlockTallPlant.a, BlockPropertyDoubleBlockHalf.a));
    }

    protected void setBlockState(int x, int y, int z, IBlockData data){
        List<IChunkAccess> chunks = ReflectionUtil.accessorFor(regionLimitedWorldAccess).getField("b", List.class);
        // The middle element of the list is the chunk writes go to directly; a list of 9 chunks
        // gives index 4.
        IChunkAccess check = chunks.get(chunks.size() / 2);
        int rx = check.getPos().d();
        int rz = check.getPos().e();

        // Example: with rx = 32, x from 32 to 47 is written directly, while x = 48 falls in chunk
        // 48 >> 4 = 3 and is held.
        if(x >= rx && x < rx + 16 && z >= rz && z < rz + 16){
            regionLimitedWorldAccess.setTypeAndData(new net.minecraft.core.BlockPosition(x, y, z), data, 0);
        }else {
            // A generated chunk will not reach a later region's replay, so its blocks are queued
            // for commit instead of the blocks map.
            if(isChunkGenerated(x >> 4, z >> 4)){
                uncommited.add(new PendingBlock(x, y, z, data));
                return;
            }
            String key = (x >> 4) + ":" + (z >> 4);
            blocks.computeIfAbsent(key, val -> new ArrayList<>())
                    .add(new PendingBlock(x, y, z, data));
        }
    }

    public void commit(){
        if(!uncommited.isEmpty()) {
            WorldServer world = regionLimitedWorldAccess.getMinecraftWorld();
            // runTask schedules the loop on the server's main thread; it reads the uncommited list
            // when it runs, not when commit is called.
            new BukkitRunnable() {
                @Override
                public void run() {
                    BlockPosition.MutableBlockPosition position = new BlockPosition.MutableBlockPosition();

                    for(PendingBlock block : uncommited) {
                        Chunk chunk = world.getChunkAt(block.x >> 4, block.z >> 4);
                        position.d(block.x, block.y, block.z);
                        chunk.setType(position, block.data, false);
                    }
                }
            }.runTask(EpicWorldGenerator.getInstance());
        }
    }

    @Override
    public Material getBlockType(int x, int y, int z) {
        // Inside the region the block is read from the region itself; a generated chunk outside it
        // is fetched from the server world.
        if(regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4)){
            Block block = regionLimitedWorldAccess.getType(new net.minecraft.core.BlockPosition(x, y, z)).getBlock();
            return CraftMagicNumbers.getMaterial(block);
        }else if(isChunkGenerated(x >> 4, z >> 4)) {
            World world = regionLimitedWorldAccess.getMinecraftWorld();
            Chunk chunk = ((World) world).getChunkAt(x >> 4, z >> 4);
            Block block = chunk.getType(new net.minecraft.core.BlockPosition(x, y, z)).getBlock();
            return CraftMagicNumbers.getMaterial(block);
        }

        // Chunks that are neither loaded in the region nor generated give null.
        return null;
    }

    @Override
    public void clearBlock(int x, int y, int z) {
        // Intentionally left empty
    }

    @Override
    public int getTopY(int x, int z) {
        // Columns outside the region ask the server world's MOTION_BLOCKING heightmap; inside it,
        // the region answers for the same heightmap type.
        if(!regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4))
            return regionLimitedWorldAccess.getMinecraftWorld()
                    .getHighestBlockYAt(HeightMap.Type.a("MOTION_BLOCKING"), new net.minecraft.core.BlockPosition(x, 0, z))
                    .getY();
        return regionLimitedWorldAccess.a(HeightMap.Type.a("MOTION_BLOCKING"), x, z);
    }

    @Override
    public void fillRegion(int xl, int level, int zl, int blockId, int data, boolean biome) {
        // The legacy id and data value are mapped through the legacy material table to a block
        // state.
        IBlockData state = CraftMagicNumbers.getBlock(MaterialUtil.materialFromLegacyId(blockId, data)).getBlockData();
        // Writes straight into the region, without the middle-chunk check or any buffering.
        regionLimitedWorldAccess.setTypeAndData(new net.minecraft.core.BlockPosition(xl, level, zl), state, 0);
    }

    @Override
    public void setBlockType(int x, int y, int z, Material material, boolean isBiomeGen) {
        setBlockWithUpdate(x, y, z, material, isBiomeGen, 0);
    }

    public RegionLimitedWorldAccess getAccess() {
        return regionLimitedWorldAccess;
    }

    /**
     * A block placement kept until its chunk becomes part of a region.
     */
    protected static final class PendingBlock {
        final int x;
        final int y;
        final int z;
        /**
         * Unlike the coordinates, the state is not final.
         */
        IBlockData data;

        PendingBlock(int x, int y, int z, IBlockData data) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.data = data;
        }

        IBlockData getData() {
            return this.data;
        }
    }
}
