// Stand-in for Minecraft server's ChunkCoordIntPair (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

public class ChunkCoordIntPair {
    public static long a(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }
}
