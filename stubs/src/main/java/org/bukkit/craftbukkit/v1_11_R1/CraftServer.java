// Stand-in for CraftBukkit's CraftServer (v1_11_R1, host): a server whose worlds are CraftWorlds.
package org.bukkit.craftbukkit.v1_11_R1;

import host.StandInServer;
import host.StandInWorld;

import org.bukkit.WorldCreator;

public class CraftServer extends StandInServer {
    @Override
    protected StandInWorld newWorld(WorldCreator creator) {
        return new CraftWorld(this, creator);
    }
}
