// Stand-in for Minecraft server's NBTReadLimiter (v1_8_R3, host): only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

public class NBTReadLimiter {
    final long limit;

    public NBTReadLimiter(long limit) {
        this.limit = limit;
    }
}
