// Stand-in for the Bukkit API's Block (host): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
    World getWorld();
    Chunk getChunk();
    int getX();
    int getY();
    int getZ();
    Location getLocation();
    Material getType();
    void setType(Material type);
    void setType(Material type, boolean applyPhysics);
    byte getData();
    @Deprecated int getTypeId();
    @Deprecated boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);
    BlockData getBlockData();
    void setBlockData(BlockData data);
    void setBlockData(BlockData data, boolean applyPhysics);
    Block getRelative(int modX, int modY, int modZ);
    Block getRelative(BlockFace face);
    Block getRelative(BlockFace face, int distance);
    BlockState getState();
    Biome getBiome();
    void setBiome(Biome biome);
    boolean isEmpty();
    boolean isLiquid();
}
