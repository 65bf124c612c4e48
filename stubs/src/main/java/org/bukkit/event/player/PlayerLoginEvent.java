// Stand-in for the Bukkit API's PlayerLoginEvent (host): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
    private Result result = Result.ALLOWED;
    private String message = "";
    public PlayerLoginEvent(Player player) { super(player); }
    public Result getResult() { return result; }
    public String getKickMessage() { return message; }
    public void disallow(Result result, String message) { this.result = result; this.message = message; }

    public enum Result { ALLOWED, KICK_OTHER }
}
