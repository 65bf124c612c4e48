// Stand-in for the Bukkit API's JavaPlugin (host): description from plugin.yml, data folder plugins/<name>, commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Logger logger;
    private final Map<String, PluginCommand> commands = new java.util.LinkedHashMap<>();
    private boolean enabled;

    /**
     * Bukkit refuses to build a JavaPlugin outside its own PluginClassLoader; this stub reads
     * plugin.yml through any class loader.
     */
    public JavaPlugin() {
        try {
            URL yml = getClass().getClassLoader().getResource("plugin.yml");
            if (yml == null) throw new IllegalStateException("plugin.yml not found for " + getClass().getName());
            try (InputStream in = yml.openStream()) { description = new PluginDescriptionFile(in); }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        dataFolder = new File(pluginsFolder(), description.getName());
        logger = Logger.getLogger(description.getName());
        for (Map.Entry<String, Map<String, Object>> c : description.getCommands().entrySet()) {
            PluginCommand cmd = new PluginCommand(c.getKey(), this);
            Object d = c.getValue().get("description");
            if (d != null) cmd.setDescription(d.toString());
            @SuppressWarnings("unchecked") List<String> aliases = (List<String>) c.getValue().get("aliases");
            if (aliases != null) cmd.setAliases(aliases);
            commands.put(c.getKey().toLowerCase(), cmd);
        }
    }

    private static File pluginsFolder() {
        Server s = Bukkit.getServer();
        return new File(s == null ? new File(".") : s.getWorldContainer(), "plugins");
    }
    @Override public final String getName() { return description.getName(); }
    @Override public final PluginDescriptionFile getDescription() { return description; }
    @Override public final File getDataFolder() { return dataFolder; }
    @Override public Logger getLogger() { return logger; }
    @Override public final Server getServer() { return Bukkit.getServer(); }
    @Override public final boolean isEnabled() { return enabled; }
    /**
     * Public here, while Bukkit declares setEnabled protected.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }
    /**
     * Only this plug-in's own names and aliases are searched; Bukkit goes through the server's
     * command map and also accepts the plugin:command form.
     */
    public PluginCommand getCommand(String name) {
        String n = name.toLowerCase();
        PluginCommand c = commands.get(n);
        if (c == null) for (PluginCommand p : commands.values()) if (p.getAliases().contains(n)) return p;
        return c;
    }
    @Override public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
    @Override public void onLoad() {}
    @Override public void onEnable() {}
    @Override public void onDisable() {}
    @Override public String toString() { return description.getFullName(); }
}
