// Stand-in for the server internals' ChunkCoordIntPair (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class ChunkCoordIntPair {
    public final int x;
    public final int z;
    public ChunkCoordIntPair(int x, int z) { this.x = x; this.z = z; }
    public int d() { return x << 4; }
    public int e() { return z << 4; }
    public BlockPosition l() { return new BlockPosition(d(), 0, e()); }
    public long pair() { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
    @Override public boolean equals(Object o) { return o instanceof ChunkCoordIntPair && ((ChunkCoordIntPair) o).x == x && ((ChunkCoordIntPair) o).z == z; }
    @Override public int hashCode() { return 1664525 * x + 1013904223 ^ 1664525 * (z ^ -559038737) + 1013904223; }
    @Override public String toString() { return "[" + x + ", " + z + "]"; }
}
