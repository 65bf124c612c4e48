// Stand-in for the server internals' SectionPosition (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class SectionPosition {
    private final int x, y, z;
    private SectionPosition(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public static SectionPosition a(BlockPosition pos) { return new SectionPosition(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4); }
    public static SectionPosition a(ChunkCoordIntPair pos, int y) { return new SectionPosition(pos.x, y, pos.z); }
    public ChunkCoordIntPair r() { return new ChunkCoordIntPair(x, z); }
    @Override public boolean equals(Object o) { return o instanceof SectionPosition && ((SectionPosition) o).x == x && ((SectionPosition) o).y == y && ((SectionPosition) o).z == z; }
    @Override public int hashCode() { return (x * 31 + y) * 31 + z; }
}
