// Stand-in for the Bukkit API's Chunk (host): only what the plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface Chunk {
    int getX();
    int getZ();
    World getWorld();
    Block getBlock(int x, int y, int z);
    boolean isLoaded();
    boolean load();
    boolean load(boolean generate);
    boolean unload();
    boolean unload(boolean save);
}
