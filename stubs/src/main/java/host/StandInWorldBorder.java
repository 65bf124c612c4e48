// Stand-in for the host's world border behind the Bukkit API's WorldBorder.
package host;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;

public class StandInWorldBorder implements WorldBorder {
    private final World world;
    private double size = 6.0E7, centerX, centerZ;
    public StandInWorldBorder(World world) { this.world = world; }
    @Override public double getSize() { return size; }
    @Override public void setSize(double size) { this.size = Math.min(6.0E7, Math.max(1.0, size)); }
    @Override public Location getCenter() { return new Location(world, centerX, 0, centerZ); }
    @Override public void setCenter(double x, double z) { centerX = x; centerZ = z; }
    @Override public void setCenter(Location l) { setCenter(l.getX(), l.getZ()); }
    @Override public boolean isInside(Location l) {
        double r = size / 2;
        return l.getWorld() == world && l.getX() >= centerX - r && l.getX() < centerX + r && l.getZ() >= centerZ - r && l.getZ() < centerZ + r;
    }
}
