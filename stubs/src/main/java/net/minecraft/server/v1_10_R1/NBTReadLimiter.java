// Stand-in for Minecraft server's NBTReadLimiter (v1_10_R1, host): only what the plug-in calls.
package net.minecraft.server.v1_10_R1;

public class NBTReadLimiter {
    final long limit;

    public NBTReadLimiter(long limit) {
        this.limit = limit;
    }
}
