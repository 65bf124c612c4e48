// Stand-in for the Bukkit API's Player (host): only what the plug-in calls.
package org.bukkit.entity;

public interface Player extends HumanEntity {
    String getDisplayName();
    void kickPlayer(String message);
}
