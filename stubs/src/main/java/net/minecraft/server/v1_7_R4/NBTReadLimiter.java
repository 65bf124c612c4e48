// Stand-in for Minecraft server's NBTReadLimiter (v1_7_R4, host): only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

public class NBTReadLimiter {
    final long limit;

    public NBTReadLimiter(long limit) {
        this.limit = limit;
    }
}
