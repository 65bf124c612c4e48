// Stand-in for the Bukkit API's PlayerEvent (host): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
    protected Player player;
    public PlayerEvent(Player who) { this.player = who; }
    public final Player getPlayer() { return player; }
}
