// Stand-in for the server internals' (1.17) NBTReadLimiter (host): only what the plug-in calls.
package net.minecraft.nbt;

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
