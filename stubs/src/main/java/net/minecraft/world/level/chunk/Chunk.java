// Stand-in for the server internals' (1.17) Chunk (host): only what the plug-in calls.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.levelgen.HeightMap;
import net.minecraft.world.level.material.FluidType;

public class Chunk implements IChunkAccess {
    private final World world;
    private final ProtoChunk data;
    private final Map<BlockPosition, TileEntity> tileEntities = new HashMap<>();

    /** Promotes a generated proto chunk to a full chunk of the world, keeping its blocks. */
    public Chunk(World world, ProtoChunk data) {
        this.world = world;
        this.data = data;
        // Every tile-entity block found in the proto chunk gets a new, empty TileEntity here,
        // whereas the server carries over the proto chunk's own block entities.
        for (ChunkSection section : data.getSections()) {
            if (section == null) continue;
            for (int i = 0; i < 4096; i++)
                if (section.getType(i & 15, i >> 8, (i >> 4) & 15).getBlock().isTileEntity())
                    tileEntities.put(new BlockPosition(data.getPos().d() + (i & 15), section.getYPosition() + (i >> 8), data.getPos().e() + ((i >> 4) & 15)), new TileEntity());
        }
    }

    @Override public ChunkCoordIntPair getPos() { return data.getPos(); }
    @Override public BiomeStorage getBiomeIndex() { return data.getBiomeIndex(); }
    @Override public HeightMap a(HeightMap.Type type) { return data.a(type); }
    @Override public ChunkSection b(int index) { return data.b(index); }
    @Override public TickList<FluidType> p() { return data.p(); }
    @Override public int getHeight() { return data.getHeight(); }
    @Override public int getMinBuildHeight() { return data.getMinBuildHeight(); }
    @Override public IBlockData getType(BlockPosition pos) { return data.getType(pos); }

    @Override
    public synchronized IBlockData setType(BlockPosition pos, IBlockData state, boolean moved) {
        final IBlockData old = data.setType(pos, state, moved);
        if (state.getBlock().isTileEntity()) tileEntities.computeIfAbsent(pos, p -> new TileEntity());
        else tileEntities.remove(pos);
        world.getWorld().updateBlock(getPos().d() + (pos.getX() & 15), pos.getY(), getPos().e() + (pos.getZ() & 15), state);
        return old;
    }

    public TileEntity getTileEntity(BlockPosition pos) { return tileEntities.get(pos); }
}
