// Stand-in for Minecraft server's StructureGenerator (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

import java.util.Random;

public abstract class StructureGenerator {
    protected World g;
    protected Random f = new Random();

    public abstract String a();

    /**
     * Only stores the world and returns null; in the server each generator searches for a position
     * and returns it.
     */
    public BlockPosition getNearestGeneratedFeature(World world, BlockPosition position, boolean unexplored) {
        this.g = world;
        return null;
    }

    // Looks region by region, in growing squares, for the nearest chunk that starts this structure
    protected static BlockPosition a(World world, StructureGenerator generator, BlockPosition position, int spacing, int separation, int salt, boolean triangular, int maxRadius, boolean unexplored) {
        // Ignores unexplored, which the server uses to skip chunks already generated.
        int cx = position.getX() >> 4, cz = position.getZ() >> 4;
        for (int r = 0; r <= maxRadius; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
                        continue;
                    }
                    int rx = Math.floorDiv(cx, spacing) + dx, rz = Math.floorDiv(cz, spacing) + dz;
                    Random random = world.a(rx, rz, salt);
                    int x = rx * spacing + (triangular ? (random.nextInt(spacing - separation) + random.nextInt(spacing - separation)) / 2 : random.nextInt(spacing - separation));
                    int z = rz * spacing + (triangular ? (random.nextInt(spacing - separation) + random.nextInt(spacing - separation)) / 2 : random.nextInt(spacing - separation));
                    if (generator.a(x, z)) {
                        return new BlockPosition((x << 4) + 8, 64, (z << 4) + 8);
                    }
                }
            }
        }
        return null;
    }

    protected abstract boolean a(int chunkX, int chunkZ);

    protected abstract StructureStart b(int chunkX, int chunkZ);
}
