// Stand-in for the server internals' NBTReadLimiter (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class NBTReadLimiter {
    private final long max;
    private long read;
    public NBTReadLimiter(long max) { this.max = max; }
    public void a(long bits) { read += bits / 8L; if (read > max) throw new RuntimeException("Tried to read NBT tag that was too big; tried to allocate: " + read + "bytes where max allowed: " + max); }
}
