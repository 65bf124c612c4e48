// Stand-in for the server internals' (1.17) ChunkCoordIntPair (host): only what the plug-in calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPosition;

public class ChunkCoordIntPair {
    public final int b;
    public final int c;
    public ChunkCoordIntPair(int x, int z) { this.b = x; this.c = z; }
    public int d() { return b << 4; }
    public int e() { return c << 4; }
    /** The chunk's lowest corner block at y 0. */
    public BlockPosition l() { return new BlockPosition(d(), 0, e()); }
    @Override public boolean equals(Object o) { return o instanceof ChunkCoordIntPair && ((ChunkCoordIntPair) o).b == b && ((ChunkCoordIntPair) o).c == c; }
    @Override public int hashCode() { return 31 * b + c; }
    @Override public String toString() { return "[" + b + ", " + c + "]"; }
}
