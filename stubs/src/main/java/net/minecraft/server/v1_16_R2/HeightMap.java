// Stand-in for the server internals' HeightMap (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.function.Predicate;

public class HeightMap {
    private final Type type;
    private final int[] heights = new int[256];
    public HeightMap(Type type) { this.type = type; }
    /** Raises the column to y + 1 when the state counts for this map; true if it changed. */
    public boolean a(int x, int y, int z, IBlockData data) {
        int i = (z & 15) << 4 | x & 15;
        if (y + 1 > heights[i] && type.e().test(data)) { heights[i] = y + 1; return true; }
        return false;
    }
    /** Height of the first free block above the column. */
    public int a(int x, int z) { return heights[(z & 15) << 4 | x & 15]; }

    public enum Type {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;
        public Predicate<IBlockData> e() {
            switch (this) {
                case OCEAN_FLOOR_WG: case OCEAN_FLOOR: return d -> d.getMaterial().isSolid();
                case MOTION_BLOCKING_NO_LEAVES: return d -> d.getMaterial() != Material.AIR && !d.getBlock().getName().endsWith("leaves");
                // MOTION_BLOCKING counts any non-air state here. The server counts only solid or
                // fluid-holding states.
                default: return d -> d.getMaterial() != Material.AIR;
            }
        }
    }
}
