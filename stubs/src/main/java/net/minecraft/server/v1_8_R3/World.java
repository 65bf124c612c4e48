// Stand-in for Minecraft server's World (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

import java.util.Random;

import org.bukkit.craftbukkit.v1_8_R3.util.CraftMagicNumbers;
import org.spigotmc.SpigotWorldConfig;

public class World {
    protected final org.bukkit.World world;
    public final SpigotWorldConfig spigotConfig = new SpigotWorldConfig();
    private final WorldChunkManager chunkManager;

    public World(org.bukkit.World world) {
        this.world = world;
        this.chunkManager = new WorldChunkManager(this);
    }

    public org.bukkit.World getWorld() {
        return world;
    }

    public long getSeed() {
        return world.getSeed();
    }

    public Random a(int x, int z, int salt) {
        return new Random(x * 341873128712L + z * 132897987541L + getSeed() + salt);
    }

    public BiomeBase getBiome(BlockPosition position) {
        return chunkManager.getBiome(position);
    }

    public WorldBorder getWorldBorder() {
        return new WorldBorder(world.getWorldBorder());
    }

    /**
     * Wraps a fresh object on each call.
     */
    public Chunk getChunkAt(int x, int z) {
        return new Chunk(x, z, world.getChunkAt(x, z));
    }

    public IBlockData getType(BlockPosition position) {
        return getChunkAt(position.getX() >> 4, position.getZ() >> 4).a(position.getX(), position.getY(), position.getZ());
    }

    public boolean w(BlockPosition position) {
        return world.getChunkAt(position.getX() >> 4, position.getZ() >> 4).load();
    }

    /**
     * Ignores flags and block data and always reports success.
     */
    public boolean setTypeAndData(BlockPosition position, IBlockData data, int flags) {
        world.getBlockAt(position.getX(), position.getY(), position.getZ()).setType(CraftMagicNumbers.getMaterial(data.getBlock()));
        return true;
    }

    /**
     * Sets the block's type, whereas the server method only notifies neighbours.
     */
    public void update(BlockPosition position, Block block) {
        world.getBlockAt(position.getX(), position.getY(), position.getZ()).setType(CraftMagicNumbers.getMaterial(block));
    }
}
