// Stand-in for the Bukkit API's World (host): only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.util.UUID;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.generator.ChunkGenerator;

/**
 * Only a small subset of Bukkit's World methods is declared in this stub.
 */
public interface World {
    String getName();
    UUID getUID();
    long getSeed();
    Environment getEnvironment();
    WorldType getWorldType();
    File getWorldFolder();
    Location getSpawnLocation();
    WorldBorder getWorldBorder();
    ChunkGenerator getGenerator();
    int getMaxHeight();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    int getHighestBlockYAt(int x, int z);
    Biome getBiome(int x, int z);
    void setBiome(int x, int z, Biome biome);
    Chunk getChunkAt(int x, int z);
    Chunk getChunkAt(Block block);
    boolean isChunkLoaded(int x, int z);
    boolean isChunkGenerated(int x, int z);
    void loadChunk(int x, int z);
    boolean loadChunk(int x, int z, boolean generate);
    boolean unloadChunk(int x, int z);
    boolean unloadChunk(int x, int z, boolean save);
    boolean unloadChunkRequest(int x, int z);
    void save();

    enum Environment { NORMAL, NETHER, THE_END }
}
