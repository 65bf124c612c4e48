// Stand-in for the Bukkit API's Snow block data (host): only what the plug-in calls.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public interface Snow extends BlockData {
    int getLayers();
    void setLayers(int layers);
    int getMinimumLayers();
    int getMaximumLayers();
}
