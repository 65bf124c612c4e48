// Stand-in for the Bukkit API's CommandSender (host): only what the plug-in calls.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    String getName();
    void sendMessage(String message);
    void sendMessage(String[] messages);
    boolean hasPermission(String name);
    Server getServer();
}
