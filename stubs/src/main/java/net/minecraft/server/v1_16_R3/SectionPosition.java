// Stand-in for the server internals' (v1_16_R3) SectionPosition (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class SectionPosition {
    private final int x, y, z;
    private SectionPosition(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public static SectionPosition a(BlockPosition pos) { return new SectionPosition(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4); }
    @Override public boolean equals(Object o) { return o instanceof SectionPosition && ((SectionPosition) o).x == x && ((SectionPosition) o).y == y && ((SectionPosition) o).z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
}
