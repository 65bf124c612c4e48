// Stand-in for the Bukkit API's StructureGrowEvent (host): only what the plug-in calls.
package org.bukkit.event.world;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.TreeType;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class StructureGrowEvent extends WorldEvent implements Cancellable {
    private boolean cancelled;
    private final Location location;
    private final TreeType species;
    private final boolean bonemeal;
    private final Player player;
    private final List<BlockState> blocks;

    public StructureGrowEvent(Location location, TreeType species, boolean bonemeal, Player player, List<BlockState> blocks) {
        super(location.getWorld());
        this.location = location; this.species = species; this.bonemeal = bonemeal; this.player = player; this.blocks = blocks;
    }
    public Location getLocation() { return location; }
    public TreeType getSpecies() { return species; }
    public boolean isFromBonemeal() { return bonemeal; }
    public Player getPlayer() { return player; }
    public List<BlockState> getBlocks() { return blocks; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
