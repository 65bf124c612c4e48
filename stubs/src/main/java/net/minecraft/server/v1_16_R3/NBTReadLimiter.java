// Stand-in for the server internals' (v1_16_R3) NBTReadLimiter (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class NBTReadLimiter {
    private final long max;
    private long read;

    public NBTReadLimiter(long max) { this.max = max; }

    /** Counts bits read and fails once the limit is passed. */
    public void a(long bits) {
        read += bits / 8L;
        if (read > max) throw new RuntimeException("Tried to read NBT tag that was too big; tried to allocate: " + read + "bytes where max allowed: " + max);
    }
}
