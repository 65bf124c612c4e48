// Stand-in for Minecraft server's WorldBorder (v1_9_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R1;

public class WorldBorder {
    private final org.bukkit.WorldBorder border;
    private double centerX, centerZ;

    WorldBorder(org.bukkit.WorldBorder border) {
        this.border = border;
    }

    public double getSize() {
        return border.getSize();
    }

    /**
     * Always 0 here; the server reports the border's own center.
     */
    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }
}
