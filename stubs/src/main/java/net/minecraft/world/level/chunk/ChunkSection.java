// Stand-in for the server internals' (1.17) ChunkSection (host): only what the plug-in calls.
package net.minecraft.world.level.chunk;

import java.util.concurrent.locks.ReentrantLock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.IBlockData;

public class ChunkSection {
    private final IBlockData[] states = new IBlockData[4096];
    private final ReentrantLock lock = new ReentrantLock();
    private final int yPos;

    public ChunkSection(int yPos) { this.yPos = yPos; }

    /** Locks the section for writing. */
    public void a() { lock.lock(); }

    /** Releases the write lock. */
    public void b() { lock.unlock(); }

    public int getYPosition() { return yPos; }

    public IBlockData getType(int x, int y, int z) {
        final IBlockData state = states[(y & 15) << 8 | (z & 15) << 4 | (x & 15)];
        return state == null ? Blocks.a.getBlockData() : state;
    }

    public IBlockData setType(int x, int y, int z, IBlockData data, boolean lockIt) {
        if (lockIt) a();
        try {
            final int index = (y & 15) << 8 | (z & 15) << 4 | (x & 15);
            final IBlockData old = states[index];
            states[index] = data;
            return old == null ? Blocks.a.getBlockData() : old;
        } finally {
            if (lockIt) b();
        }
    }
}
