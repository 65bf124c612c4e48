// Stand-in for the Bukkit API's PluginCommand (host): only what the plug-in calls.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) { super(name); this.owningPlugin = owner; }
    @Override public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Bukkit throws a CommandException for a disabled owner; this stub messages the sender and
        // returns false instead.
        if (!owningPlugin.isEnabled()) { sender.sendMessage("Unknown command. Plugin " + owningPlugin.getName() + " is disabled."); return false; }
        CommandExecutor ex = executor != null ? executor : owningPlugin;
        boolean ok = ex.onCommand(sender, this, commandLabel, args);
        if (!ok && getUsage().length() > 0) sender.sendMessage(getUsage().replace("<command>", commandLabel));
        return ok;
    }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public Plugin getPlugin() { return owningPlugin; }
}
