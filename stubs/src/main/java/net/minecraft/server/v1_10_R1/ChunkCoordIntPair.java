// Stand-in for Minecraft server's ChunkCoordIntPair (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

public class ChunkCoordIntPair {
    public final int x, z;

    public ChunkCoordIntPair(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public static long a(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkCoordIntPair && ((ChunkCoordIntPair) o).x == x && ((ChunkCoordIntPair) o).z == z;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(a(x, z));
    }
}
