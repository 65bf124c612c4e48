// Stand-in for the host's chest tile behind the Bukkit API's Chest: its inventory lives in the world.
package host;

import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;

public class StandInChest extends StandInBlockState implements Chest {
    public StandInChest(StandInBlock block) { super(block); }
    @Override public Inventory getBlockInventory() { return block.world.tileInventory(getX(), getY(), getZ(), true); }
    @Override public Inventory getInventory() { return getBlockInventory(); }
}
