// Stand-in for Minecraft server's World (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

import java.util.Random;

import org.bukkit.craftbukkit.v1_11_R1.util.CraftMagicNumbers;
import org.spigotmc.SpigotWorldConfig;

public class World {
    protected final org.bukkit.World world;
    public final WorldData worldData;
    public final ChunkProviderServer chunkProvider = new ChunkProviderServer();
    public final SpigotWorldConfig spigotConfig = new SpigotWorldConfig();
    public final WorldProvider worldProvider = new WorldProvider(this);
    private final WorldChunkManager chunkManager;
    private final IDataManager dataManager = new IDataManager();

    public World(org.bukkit.World world) {
        this.world = world;
        this.worldData = new WorldData(world.getSeed());
        this.chunkManager = new WorldChunkManager(worldData);
    }

    public IDataManager getDataManager() {
        return dataManager;
    }

    public boolean isEmpty(BlockPosition position) {
        return getType(position).getBlock() == Blocks.AIR;
    }

    public IBlockData getType(BlockPosition position) {
        org.bukkit.block.Block block = world.getBlockAt(position.getX(), position.getY(), position.getZ());
        return CraftMagicNumbers.getBlock(block.getType()).fromLegacyData(block.getData());
    }

    public org.bukkit.World getWorld() {
        return world;
    }

    public WorldChunkManager getWorldChunkManager() {
        return chunkManager;
    }

    public BiomeBase getBiome(BlockPosition position) {
        return getWorldChunkManager().getBiome(position);
    }

    public Random a(int x, int z, int salt) {
        return new Random(x * 341873128712L + z * 132897987541L + getSeed() + salt);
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

    /**
     * Sets only the material through Bukkit, ignores the state and the flags, and always returns
     * true; the server stores the full state and reports whether the block changed.
     */
    public boolean setTypeAndData(BlockPosition position, IBlockData data, int flags) {
        world.getBlockAt(position.getX(), position.getY(), position.getZ()).setType(CraftMagicNumbers.getMaterial(data.getBlock()));
        return true;
    }

    public void update(BlockPosition position, Block block, boolean physics) {
        // Sets the block here, while the server only notifies the neighbouring blocks.
        world.getBlockAt(position.getX(), position.getY(), position.getZ()).setType(CraftMagicNumbers.getMaterial(block));
    }
}
