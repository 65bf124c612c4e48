// Stand-in for the server internals' (1.17) World (host): only what the plug-in calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.IRegistryCustom;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.levelgen.HeightMap;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;
import org.spigotmc.SpigotWorldConfig;

/**
 * Build height is fixed here at 0 to 256 rather than taken from the world's dimension.
 */
public abstract class World implements GeneratorAccess {
    private final CraftWorld world;
    private final IRegistryCustom registries = new IRegistryCustom();
    public final SpigotWorldConfig spigotConfig;

    protected World(CraftWorld world) {
        this.world = world;
        this.spigotConfig = new SpigotWorldConfig();
    }

    public CraftWorld getWorld() { return world; }

    /** The registries of this world, biomes among them. */
    public IRegistryCustom t() { return registries; }

    public abstract Chunk getChunkAt(int x, int z);

    @Override public int getHeight() { return 256; }
    @Override public int getMinBuildHeight() { return 0; }

    @Override
    public IBlockData getType(BlockPosition pos) { return getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).getType(pos); }

    /**
     * Flags are ignored: the block goes straight into the chunk with no neighbour updates,
     * lighting or notice to clients, which the server's flags control.
     */
    @Override
    public boolean setTypeAndData(BlockPosition pos, IBlockData data, int flags) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
        getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).setType(pos, data, false);
        return true;
    }

    public boolean setTypeUpdate(BlockPosition pos, IBlockData data) { return setTypeAndData(pos, data, 3); }

    public BlockPosition getHighestBlockYAt(HeightMap.Type type, BlockPosition pos) {
        return new BlockPosition(pos.getX(), getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).a(type).a(pos.getX(), pos.getZ()), pos.getZ());
    }

    public TileEntity getTileEntity(BlockPosition pos) { return getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).getTileEntity(pos); }
}
