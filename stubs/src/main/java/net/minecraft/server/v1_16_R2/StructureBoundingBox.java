// Stand-in for the server internals' StructureBoundingBox (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class StructureBoundingBox {
    public int a, b, c, d, e, f;
    public StructureBoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) { a = minX; b = minY; c = minZ; d = maxX; e = maxY; f = maxZ; }
    public StructureBoundingBox(int minX, int minZ, int maxX, int maxZ) { this(minX, 1, minZ, maxX, 512, maxZ); }
    public boolean b(BlockPosition p) { return p.getX() >= a && p.getX() <= d && p.getZ() >= c && p.getZ() <= f && p.getY() >= b && p.getY() <= e; }
}
