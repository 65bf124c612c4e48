// Stand-in for MVdW PlaceholderAPI's PlaceholderReplaceEvent (other plug-in): only what the plug-in calls.
package be.maximvdw.placeholderapi;

import org.bukkit.entity.Player;

public class PlaceholderReplaceEvent {

    private final Player player;

    public PlaceholderReplaceEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
