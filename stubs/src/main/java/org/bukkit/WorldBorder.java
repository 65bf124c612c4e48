// Stand-in for the Bukkit API's WorldBorder (host): only what the plug-in calls.
package org.bukkit;

public interface WorldBorder {
    double getSize();
    void setSize(double size);
    Location getCenter();
    void setCenter(double x, double z);
    void setCenter(Location location);
    boolean isInside(Location location);
}
