// Stand-in for CraftBukkit's CraftServer (v1_8_R3, host): a server whose worlds are CraftWorlds.
package org.bukkit.craftbukkit.v1_8_R3;

import host.StandInServer;
import host.StandInWorld;

import org.bukkit.WorldCreator;

public class CraftServer extends StandInServer {
    @Override
    protected StandInWorld newWorld(WorldCreator creator) {
        return new CraftWorld(this, creator);
    }
}
