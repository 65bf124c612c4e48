// Stand-in for the server internals' (v1_16_R3) World (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;

public abstract class World implements GeneratorAccess {
    private final CraftWorld world;
    private final IRegistryCustom registries = new IRegistryCustom();

    protected World(CraftWorld world) { this.world = world; }

    public CraftWorld getWorld() { return world; }

    /** The registries of this world, biomes among them. */
    public IRegistryCustom r() { return registries; }

    public abstract Chunk getChunkAt(int x, int z);

    @Override
    public IBlockData getType(BlockPosition pos) { return getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).getType(pos); }

    /**
     * The flags are ignored here: the block goes straight into the chunk, with none of the
     * neighbour updates, lighting or client sync the server does.
     */
    @Override
    public boolean setTypeAndData(BlockPosition pos, IBlockData data, int flags) {
        if (pos.getY() < 0 || pos.getY() > 255) return false;
        getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).setType(pos, data, false);
        return true;
    }

    public boolean setTypeUpdate(BlockPosition pos, IBlockData data) { return setTypeAndData(pos, data, 3); }

    public BlockPosition getHighestBlockYAt(HeightMap.Type type, BlockPosition pos) {
        return new BlockPosition(pos.getX(), getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).a(type).a(pos.getX(), pos.getZ()), pos.getZ());
    }

    public TileEntity getTileEntity(BlockPosition pos) { return getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).getTileEntity(pos); }
}
