// Stand-in for the server internals' (1.17) SectionPosition (host): only what the plug-in calls.
package net.minecraft.core;

import net.minecraft.world.level.chunk.IChunkAccess;

public class SectionPosition {
    private final int x, y, z;
    private SectionPosition(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public static int a(int block) { return block >> 4; }
    public static int c(int section) { return section << 4; }
    public static SectionPosition a(BlockPosition pos) { return new SectionPosition(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4); }
    public static SectionPosition a(IChunkAccess chunk) { return new SectionPosition(chunk.getPos().b, chunk.getMinBuildHeight() >> 4, chunk.getPos().c); }
    /**
     * Equality and hash use x and z only, whereas the game's SectionPosition also compares y.
     */
    @Override public boolean equals(Object o) { return o instanceof SectionPosition && ((SectionPosition) o).x == x && ((SectionPosition) o).z == z; }
    @Override public int hashCode() { return 31 * x + z; }
}
