// Stand-in for Minecraft server's World (v1_9_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.v1_9_R1.util.CraftMagicNumbers;

/**
 * Forwards to a Bukkit world; unlike the server's World, setTypeAndData here ignores the flags and
 * the block's state, sets only the material and always returns true.
 */
public class World {
    protected final org.bukkit.World world;
    public final ChunkProviderServer chunkProvider = new ChunkProviderServer();

    public World(org.bukkit.World world) {
        this.world = world;
    }

    public long getSeed() {
        return world.getSeed();
    }

    public WorldBorder getWorldBorder() {
        return new WorldBorder(world.getWorldBorder());
    }

    public Chunk getChunkAt(int x, int z) {
        return new Chunk(x, z, world.getChunkAt(x, z));
    }

    public boolean w(BlockPosition position) {
        return world.getChunkAt(position.getX() >> 4, position.getZ() >> 4).load();
    }

    public boolean setTypeAndData(BlockPosition position, IBlockData data, int flags) {
        world.getBlockAt(position.getX(), position.getY(), position.getZ()).setType(CraftMagicNumbers.getMaterial(data.getBlock()));
        return true;
    }

    public void update(BlockPosition position, Block block) {
        world.getBlockAt(position.getX(), position.getY(), position.getZ()).setType(CraftMagicNumbers.getMaterial(block));
    }
}
