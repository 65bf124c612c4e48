// Stand-in for the server internals' (v1_16_R3) ChunkCoordIntPair (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class ChunkCoordIntPair {
    public final int x;
    public final int z;
    public ChunkCoordIntPair(int x, int z) { this.x = x; this.z = z; }
    public int d() { return x << 4; }
    public int e() { return z << 4; }
    @Override public boolean equals(Object o) { return o instanceof ChunkCoordIntPair && ((ChunkCoordIntPair) o).x == x && ((ChunkCoordIntPair) o).z == z; }
    @Override public int hashCode() { return 31 * x + z; }
    @Override public String toString() { return "[" + x + ", " + z + "]"; }
}
