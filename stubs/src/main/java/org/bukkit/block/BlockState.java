// Stand-in for the Bukkit API's BlockState (host): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.material.MaterialData;

public interface BlockState {
    Block getBlock();
    World getWorld();
    Location getLocation();
    int getX();
    int getY();
    int getZ();
    Material getType();
    void setType(Material type);
    MaterialData getData();
    @Deprecated byte getRawData();
    BlockData getBlockData();
    void setBlockData(BlockData data);
    boolean update();
    boolean update(boolean force);
    boolean update(boolean force, boolean applyPhysics);
}
