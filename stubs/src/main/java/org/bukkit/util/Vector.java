// Stand-in for the Bukkit API's Vector (host): only what the plug-in calls.
package org.bukkit.util;


public class Vector implements Cloneable {
    protected double x, y, z;
    public Vector() {}
    public Vector(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public double distance(Vector o) { return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z)); }
    @Override public Vector clone() { try { return (Vector) super.clone(); } catch (CloneNotSupportedException e) { throw new Error(e); } }
    /**
     * Compares coordinates exactly, whereas Bukkit's Vector treats values within a small epsilon
     * as equal.
     */
    @Override public boolean equals(Object o) { return o instanceof Vector && ((Vector) o).x == x && ((Vector) o).y == y && ((Vector) o).z == z; }
    @Override public int hashCode() { return java.util.Objects.hash(x, y, z); }
    @Override public String toString() { return x + "," + y + "," + z; }
}
