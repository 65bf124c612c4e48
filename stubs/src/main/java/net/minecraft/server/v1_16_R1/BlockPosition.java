// Stand-in for the server internals' BlockPosition (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class BlockPosition {
    protected int x, y, z;
    public BlockPosition(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    @Override public boolean equals(Object o) { return o instanceof BlockPosition && ((BlockPosition) o).x == x && ((BlockPosition) o).y == y && ((BlockPosition) o).z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "BlockPosition{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    public static class MutableBlockPosition extends BlockPosition {
        public MutableBlockPosition() { super(0, 0, 0); }
        public MutableBlockPosition d(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
    }
}
