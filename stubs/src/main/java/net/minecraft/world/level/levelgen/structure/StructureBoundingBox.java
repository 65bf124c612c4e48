// Stand-in for the server internals' (1.17) StructureBoundingBox (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPosition;

public class StructureBoundingBox {
    public final int a, b, c, d, e, f;

    public StructureBoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.a = minX; this.b = minY; this.c = minZ; this.d = maxX; this.e = maxY; this.f = maxZ;
    }

    public boolean b(BlockPosition pos) {
        return pos.getX() >= a && pos.getX() <= d && pos.getZ() >= c && pos.getZ() <= f && pos.getY() >= b && pos.getY() <= e;
    }
}
