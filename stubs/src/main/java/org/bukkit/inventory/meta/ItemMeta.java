// Stand-in for the Bukkit API's ItemMeta (host): only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();
    String getDisplayName();
    void setDisplayName(String name);
    void setLore(List<String> lore);
    ItemMeta clone();

    class Simple implements ItemMeta {
        private String displayName;
        private List<String> lore;
        @Override public boolean hasDisplayName() { return displayName != null; }
        @Override public String getDisplayName() { return displayName; }
        @Override public void setDisplayName(String name) { displayName = name; }
        @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
        @Override public ItemMeta clone() { Simple s = new Simple(); s.displayName = displayName; s.setLore(lore); return s; }
    }
}
