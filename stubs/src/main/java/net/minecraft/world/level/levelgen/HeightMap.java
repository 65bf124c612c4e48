// Stand-in for the server internals' (1.17) HeightMap (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import java.util.Locale;
import java.util.function.Predicate;
import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.IChunkAccess;

public class HeightMap {
    private final IChunkAccess chunk;
    private final Type type;
    private final int[] heights = new int[256];

    public HeightMap(IChunkAccess chunk, Type type) {
        this.chunk = chunk;
        this.type = type;
        java.util.Arrays.fill(heights, chunk.getMinBuildHeight());
    }

    /** Updates the column after a block was set at x, y, z; returns true when the height changed. */
    public boolean a(int x, int y, int z, IBlockData data) {
        final int index = (z & 15) << 4 | (x & 15);
        final int height = heights[index];
        if (y + 1 < height) return false;
        if (type.e().test(data)) {
            if (y + 1 > height) { heights[index] = y + 1; return true; }
            return false;
        }
        if (y + 1 == height) {
            int top = y - 1;
            while (top >= chunk.getMinBuildHeight() && !type.e().test(chunk.getType(new BlockPosition(x & 15, top, z & 15)))) top--;
            heights[index] = top + 1;
            return true;
        }
        return false;
    }

    /** Height of the column: one above its highest matching block. */
    public int a(int x, int z) { return heights[(z & 15) << 4 | (x & 15)]; }

    public enum Type {
        /**
         * The motion-blocking types count any non-air block here, while the server counts only
         * blocks that block motion or hold fluid.
         */
        a(d -> !d.isAir()), b(d -> !d.isAir()), c(d -> d.getMaterial().isBuildable()), d(d -> d.getMaterial().isBuildable()), e(d -> !d.isAir()), f(d -> !d.isAir() && !d.getBlock().getName().endsWith("leaves"));

        private static final String[] NAMES = {"WORLD_SURFACE_WG", "WORLD_SURFACE", "OCEAN_FLOOR_WG", "OCEAN_FLOOR", "MOTION_BLOCKING", "MOTION_BLOCKING_NO_LEAVES"};
        private final Predicate<IBlockData> test;
        Type(Predicate<IBlockData> test) { this.test = test; }

        /** Which blocks count for this height map. */
        public Predicate<IBlockData> e() { return test; }

        /** The type of the given name, or null. */
        public static Type a(String name) {
            for (Type t : values()) if (NAMES[t.ordinal()].equals(name.toUpperCase(Locale.ROOT))) return t;
            return null;
        }
    }
}
