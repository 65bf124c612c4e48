// Stand-in for the server internals' (v1_16_R3) ChunkSection (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.concurrent.locks.ReentrantLock;

public class ChunkSection {
    private final IBlockData[] states = new IBlockData[4096];
    private final ReentrantLock lock = new ReentrantLock();
    private final int yPos;

    public ChunkSection(int yPos) { this.yPos = yPos; }

    /** Locks the section for writing. */
    public void a() { lock.lock(); }

    /** Releases the write lock. */
    public void b() { lock.unlock(); }

    public IBlockData getType(int x, int y, int z) {
        final IBlockData state = states[(y & 15) << 8 | (z & 15) << 4 | (x & 15)];
        return state == null ? Blocks.AIR.getBlockData() : state;
    }

    /**
     * Unlike the server's section, no counts of non-air or ticking blocks are kept, so only the
     * stored state changes.
     */
    public IBlockData setType(int x, int y, int z, IBlockData data, boolean lockIt) {
        if (lockIt) a();
        try {
            final int index = (y & 15) << 8 | (z & 15) << 4 | (x & 15);
            final IBlockData old = states[index];
            states[index] = data;
            return old == null ? Blocks.AIR.getBlockData() : old;
        } finally {
            if (lockIt) b();
        }
    }

    public int getYPosition() { return yPos; }
}
