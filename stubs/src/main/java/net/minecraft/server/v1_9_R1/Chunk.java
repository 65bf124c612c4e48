// Stand-in for Minecraft server's Chunk (v1_9_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.v1_9_R1.util.CraftMagicNumbers;

/**
 * Keeps blocks in its own array or a Bukkit chunk, ignoring the given world and coordinates,
 * unlike the server class.
 */
public class Chunk {
    private final ChunkSnapshot blocks = new ChunkSnapshot();
    private final org.bukkit.Chunk loaded;

    public Chunk(World world, int x, int z) {
        this(x, z, null);
    }

    Chunk(int x, int z, org.bukkit.Chunk loaded) {
        this.loaded = loaded;
    }

    public IBlockData a(int x, int y, int z) {
        if (loaded == null) {
            return blocks.a(x & 15, y, z & 15);
        }
        org.bukkit.block.Block block = loaded.getBlock(x & 15, y, z & 15);
        return CraftMagicNumbers.getBlock(block.getType()).fromLegacyData(block.getData());
    }

    public IBlockData a(BlockPosition position, IBlockData data) {
        IBlockData old = a(position.getX(), position.getY(), position.getZ());
        if (loaded == null) {
            blocks.a(position.getX() & 15, position.getY(), position.getZ() & 15, data);
        } else {
            loaded.getBlock(position.getX() & 15, position.getY(), position.getZ() & 15).setType(CraftMagicNumbers.getMaterial(data.getBlock()));
        }
        return old;
    }
}
