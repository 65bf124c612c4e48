// Stand-in for the WorldEdit plug-in's WorldEditPlugin (other plug-in's API): only what the plug-in calls.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.LocalSession;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
    private final Map<UUID, LocalSession> sessions = new HashMap<>();

    public LocalSession getSession(Player player) {
        return sessions.computeIfAbsent(player.getUniqueId(), id -> new LocalSession());
    }
}
