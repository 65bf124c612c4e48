// Stand-in for CraftBukkit's (v1_16_R1) CraftServer (host): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_16_R1;

import host.StandInServer;
import host.StandInWorld;
import java.io.File;
import org.bukkit.Material;
import org.bukkit.WorldCreator;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData;

public class CraftServer extends StandInServer {
    public CraftServer() { super(); }
    public CraftServer(File worldContainer) { super(worldContainer); }

    @Override protected StandInWorld newWorld(WorldCreator creator) { return new CraftWorld(this, creator); }
    @Override public BlockData createBlockData(Material material) { return CraftBlockData.newData(material, null); }
    @Override public BlockData createBlockData(String data) { return CraftBlockData.newData(null, data); }
    @Override public BlockData createBlockData(Material material, String data) { return CraftBlockData.newData(material, data); }
}
