// Stand-in for the server internals' (v1_16_R3) StructureBoundingBox (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class StructureBoundingBox {
    public final int a, b, c, d, e, f;

    /** A box over the whole world height between the given x and z bounds. */
    public StructureBoundingBox(int minX, int minZ, int maxX, int maxZ) {
        this.a = minX; this.b = 1; this.c = minZ; this.d = maxX; this.e = 512; this.f = maxZ;
    }

    public boolean b(BlockPosition pos) {
        return pos.getX() >= a && pos.getX() <= d && pos.getZ() >= c && pos.getZ() <= f && pos.getY() >= b && pos.getY() <= e;
    }
}
