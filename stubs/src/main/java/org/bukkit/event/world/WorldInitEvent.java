// Stand-in for the Bukkit API's WorldInitEvent (host): called when a world is created, before its spawn is loaded.
package org.bukkit.event.world;

import org.bukkit.World;

public class WorldInitEvent extends WorldEvent {
    public WorldInitEvent(World world) { super(world); }
}
