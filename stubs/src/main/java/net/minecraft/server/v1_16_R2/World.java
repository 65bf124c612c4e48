// Stand-in for the server internals' World (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.craftbukkit.v1_16_R2.CraftWorld;
import org.spigotmc.SpigotWorldConfig;

public abstract class World implements GeneratorAccess {
    public final SpigotWorldConfig spigotConfig = new SpigotWorldConfig();
    protected final Map<Long, Chunk> chunks = new HashMap<>();
    public final java.util.List<String> spawned = new java.util.ArrayList<>();
    private final Map<BlockPosition, TileEntity> tileEntities = new HashMap<>();
    private final IRegistryCustom registries = new IRegistryCustom();
    private final DimensionManager dimension = new DimensionManager();
    private CraftWorld world;

    public IRegistryCustom r() { return registries; }
    public DimensionManager getDimensionManager() { return dimension; }

    public CraftWorld getWorld() { return world; }
    public void setWorld(CraftWorld world) { this.world = world; }
    @Override public long getSeed() { return world.getSeed(); }

    /** The chunk at the chunk coordinates, generated on first request. */
    public abstract Chunk getChunkAt(int x, int z);
    public boolean isLoaded(int x, int z) { synchronized (chunks) { return chunks.containsKey(new ChunkCoordIntPair(x, z).pair()); } }
    @Override public IBlockData getType(BlockPosition pos) { return getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).getType(pos); }
    /**
     * Always returns true and only swaps the block, while the server returns false when nothing
     * changes and also sends updates and light changes.
     */
    @Override public boolean setTypeAndData(BlockPosition pos, IBlockData data, int flags) {
        getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).setType(pos, data, (flags & 64) != 0);
        synchronized (tileEntities) { TileEntity t = tileEntities.get(pos); if (t != null && t.getBlock() != data.getBlock()) tileEntities.remove(pos); }
        return true;
    }
    public boolean setTypeUpdate(BlockPosition pos, IBlockData data) { return setTypeAndData(pos, data, 3); }
    public BlockPosition getHighestBlockYAt(HeightMap.Type type, BlockPosition pos) {
        return new BlockPosition(pos.getX(), getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).getProto().a(type).a(pos.getX() & 15, pos.getZ() & 15), pos.getZ());
    }
    public TileEntity getTileEntity(BlockPosition pos) {
        synchronized (tileEntities) {
            Block block = getType(pos).getBlock();
            // A name pattern decides here, while on the server the block itself says whether it
            // carries a block entity.
            if (!block.getName().matches(".*(chest|barrel|furnace|smoker|spawner|sign|hopper|dispenser|dropper|shulker_box|banner|beacon|brewing_stand|lectern|campfire|jukebox|skull|head|_bed|beehive|bee_nest|command_block)$")) return null;
            return tileEntities.computeIfAbsent(pos, p -> new TileEntity(block, p));
        }
    }
}
