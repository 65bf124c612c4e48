// Stand-in for the Bukkit API's ConsoleCommandSender (host): only what the plug-in calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
