// Stand-in for the Bukkit API's WorldType (host): only what the plug-in uses.
package org.bukkit;

public enum WorldType {
    NORMAL, FLAT;
    /**
     * NORMAL gives "NORMAL" here, while Bukkit's WorldType.NORMAL.getName() gives "DEFAULT".
     */
    public String getName() { return name(); }
}
