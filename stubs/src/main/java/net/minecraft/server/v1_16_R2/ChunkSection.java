// Stand-in for the server internals' ChunkSection (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.concurrent.locks.ReentrantLock;

public class ChunkSection {
    private final int yPos;
    private final IBlockData[] states = new IBlockData[4096];
    private final ReentrantLock lock = new ReentrantLock();
    public ChunkSection(int yPos) { this.yPos = yPos; }
    public int getYPosition() { return yPos; }
    /** Takes the section lock for a batch of writes. */
    public void a() { lock.lock(); }
    /** Releases the section lock. */
    public void b() { lock.unlock(); }
    public IBlockData getType(int x, int y, int z) { IBlockData d = states[(y & 15) << 8 | (z & 15) << 4 | x & 15]; return d == null ? Blocks.AIR.getBlockData() : d; }
    /**
     * Unlike the server's section, no non-air block count is kept.
     */
    public IBlockData setType(int x, int y, int z, IBlockData data, boolean lock) {
        if (lock) a();
        try { int i = (y & 15) << 8 | (z & 15) << 4 | x & 15; IBlockData old = states[i]; states[i] = data; return old == null ? Blocks.AIR.getBlockData() : old; }
        finally { if (lock) b(); }
    }
}
