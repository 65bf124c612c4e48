// Stand-in for the Bukkit API's Server (host): only what the plug-in and bStats call.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares a small subset of Bukkit's Server methods, so a class written against it lacks most of
 * the real interface.
 */
public interface Server {
    String getName();
    String getVersion();
    boolean getOnlineMode();
    Logger getLogger();
    Collection<? extends Player> getOnlinePlayers();
    List<World> getWorlds();
    World getWorld(String name);
    World getWorld(UUID uid);
    World createWorld(WorldCreator creator);
    File getWorldContainer();
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ConsoleCommandSender getConsoleSender();
    boolean dispatchCommand(CommandSender sender, String commandLine);
    int broadcast(String message, String permission);
    BlockData createBlockData(Material material);
    BlockData createBlockData(String data);
    BlockData createBlockData(Material material, String data);
    Inventory createInventory(InventoryHolder owner, int size, String title);
    UnsafeValues getUnsafe();
    void shutdown();
}
