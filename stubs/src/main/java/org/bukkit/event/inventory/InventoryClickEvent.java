// Stand-in for the Bukkit API's InventoryClickEvent (host): only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final int slot;
    private boolean cancel;
    public InventoryClickEvent(InventoryView view, int slot) { this.view = view; this.slot = slot; }
    public InventoryView getView() { return view; }
    public HumanEntity getWhoClicked() { return view.getPlayer(); }
    /**
     * Reads only the top inventory; Bukkit reads the view by raw slot, which can include the
     * bottom inventory.
     */
    public ItemStack getCurrentItem() { return slot < 0 ? null : view.getTopInventory().getItem(slot); }
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
