// Stand-in for the host server behind the Bukkit API's Server: worlds, plug-ins, scheduler, commands, console and players.
package host;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.UnsafeValues;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {
    private final File worldContainer;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> players = Collections.synchronizedList(new ArrayList<>());
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInConsole console = new StandInConsole(this);
    private final Logger logger = Logger.getLogger("Minecraft");
    private volatile boolean stopped;

    public StandInServer() { this(new File(System.getProperty("host.dir", "."))); }
    public StandInServer(File worldContainer) {
        this.worldContainer = worldContainer;
        Bukkit.setServer(this);
    }

    /** Makes the world object for createWorld; the version-specific servers return their own CraftWorld. */
    protected StandInWorld newWorld(WorldCreator creator) { return new StandInWorld(this, creator); }

    /** The package version tag of the server class, e.g. v1_16_R3, or "" for the plain stand-in. */
    protected String versionTag() {
        String p = getClass().getPackage().getName();
        return p.substring(p.lastIndexOf('.') + 1).startsWith("v") ? p.substring(p.lastIndexOf('.') + 1) : "";
    }

    @Override public String getName() { return "StandIn"; }
    @Override public String getVersion() { return "git-StandIn-" + versionTag() + " (MC: stand-in)"; }
    /**
     * Always false in this stub, where a real server reports its configured online mode.
     */
    @Override public boolean getOnlineMode() { return false; }
    @Override public Logger getLogger() { return logger; }
    @Override public Collection<? extends Player> getOnlinePlayers() { synchronized (players) { return new ArrayList<>(players); } }
    @Override public synchronized List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
    @Override public synchronized World getWorld(String name) { return worlds.get(name.toLowerCase()); }
    @Override public synchronized World getWorld(UUID uid) { for (World w : worlds.values()) if (w.getUID().equals(uid)) return w; return null; }
    @Override public World createWorld(WorldCreator creator) {
        StandInWorld w;
        synchronized (this) {
            World old = worlds.get(creator.name().toLowerCase());
            if (old != null) return old;
            w = newWorld(creator);
            worlds.put(w.getName().toLowerCase(), w);
        }
        logger.info("Preparing level \"" + w.getName() + "\"");
        pluginManager.callEvent(new WorldInitEvent(w));
        Location spawn = w.getSpawnLocation();
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) w.loadChunk((spawn.getBlockX() >> 4) + x, (spawn.getBlockZ() >> 4) + z, true);
        return w;
    }
    @Override public File getWorldContainer() { return worldContainer; }
    @Override public StandInPluginManager getPluginManager() { return pluginManager; }
    @Override public StandInScheduler getScheduler() { return scheduler; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }

    @Override public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        String label = parts[0].startsWith("/") ? parts[0].substring(1) : parts[0];
        String[] args = new String[parts.length - 1];
        System.arraycopy(parts, 1, args, 0, args.length);
        // Only plug-in commands are looked up here; a real server also resolves its built-in
        // commands and aliases.
        for (Plugin p : pluginManager.getPlugins()) {
            PluginCommand c = p instanceof JavaPlugin ? ((JavaPlugin) p).getCommand(label) : null;
            if (c != null) {
                try { c.execute(sender, label, args); } catch (Throwable t) {
                    // Failures surface as IllegalStateException here, where Bukkit's PluginCommand
                    // raises CommandException with this message.
                    throw new IllegalStateException("Unhandled exception executing command '" + label + "' in plugin " + p.getDescription().getFullName(), t);
                }
                return true;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }
    @Override public int broadcast(String message, String permission) {
        int n = 0;
        if (console.hasPermission(permission)) { console.sendMessage(message); n++; }
        for (Player p : getOnlinePlayers()) if (p.hasPermission(permission)) { p.sendMessage(message); n++; }
        return n;
    }
    @Override public BlockData createBlockData(Material material) { return StandInBlockData.create(material); }
    @Override public BlockData createBlockData(String data) { return StandInBlockData.parse(null, data); }
    @Override public BlockData createBlockData(Material material, String data) { return StandInBlockData.parse(material, data); }
    @Override public Inventory createInventory(InventoryHolder owner, int size, String title) { return new StandInInventory(owner, size, title); }
    @Override public UnsafeValues getUnsafe() { return this::fromLegacy; }
    private Material fromLegacy(MaterialData data) {
        Material m = data.getItemType();
        if (!m.isLegacy()) return m;
        Material modern = Material.getMaterial(m.name().substring("LEGACY_".length()));
        return modern != null ? modern : m;
    }

    /** A player joins: PlayerLoginEvent decides; an allowed player stands at the first world's spawn. */
    public StandInPlayer join(String name) {
        StandInPlayer p = new StandInPlayer(this, name, getWorlds().get(0).getSpawnLocation());
        PlayerLoginEvent e = new PlayerLoginEvent(p);
        pluginManager.callEvent(e);
        if (e.getResult() != PlayerLoginEvent.Result.ALLOWED) { p.kickPlayer(e.getKickMessage()); return p; }
        players.add(p);
        return p;
    }
    void removePlayer(Player p) { players.remove(p); }

    /** Answers a server-list ping: ServerListPingEvent may change the MOTD. */
    public String ping(String motd) {
        ServerListPingEvent e = new ServerListPingEvent(motd);
        pluginManager.callEvent(e);
        return e.getMotd();
    }

    public boolean isStopped() { return stopped; }
    @Override public void shutdown() {
        if (stopped) return;
        stopped = true;
        logger.info("Stopping server");
        for (Plugin p : pluginManager.getPlugins()) pluginManager.disablePlugin(p);
        for (Player p : getOnlinePlayers()) p.kickPlayer("Server closed");
        for (World w : getWorlds()) w.save();
        scheduler.shutdown();
    }
}
