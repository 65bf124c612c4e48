// Stand-in for the server internals' (v1_16_R3) HeightMap (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.function.Predicate;

public class HeightMap {
    private final IChunkAccess chunk;
    private final Type type;
    private final int[] heights = new int[256];

    public HeightMap(IChunkAccess chunk, Type type) { this.chunk = chunk; this.type = type; }

    /** Updates the column after a block was set at x, y, z; returns true when the height changed. */
    public boolean a(int x, int y, int z, IBlockData data) {
        final int index = (z & 15) << 4 | (x & 15);
        final int height = heights[index];
        if (y + 1 < height) return false;
        if (type.test.test(data)) {
            if (y + 1 > height) { heights[index] = y + 1; return true; }
            return false;
        }
        if (y + 1 == height) {
            int top = y - 1;
            while (top >= 0 && !type.test.test(chunk.getType(new BlockPosition(x & 15, top, z & 15)))) top--;
            heights[index] = top + 1;
            return true;
        }
        return false;
    }

    /** Height of the column: one above its highest matching block, 0 if none. */
    public int a(int x, int z) { return heights[(z & 15) << 4 | (x & 15)]; }

    public enum Type {
        WORLD_SURFACE_WG(d -> !d.isAir()),
        WORLD_SURFACE(d -> !d.isAir()),
        OCEAN_FLOOR_WG(d -> d.getMaterial().isBuildable()),
        OCEAN_FLOOR(d -> d.getMaterial().isBuildable()),
        /**
         * Counts any non-air block, plants included; the server counts only motion-blocking or
         * fluid blocks.
         */
        MOTION_BLOCKING(d -> !d.isAir()),
        MOTION_BLOCKING_NO_LEAVES(d -> !d.isAir() && !d.getBlock().getName().endsWith("leaves"));

        private final Predicate<IBlockData> test;
        Type(Predicate<IBlockData> test) { this.test = test; }
    }
}
