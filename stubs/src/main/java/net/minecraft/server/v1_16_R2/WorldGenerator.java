// Stand-in for the server internals' WorldGenerator (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.Random;

public abstract class WorldGenerator<FC> {
    public static final WorldGenerator<WorldGenFeatureOreConfiguration> ORE = reg("ore", new WorldGenerator<WorldGenFeatureOreConfiguration>() {
        @Override public boolean generate(GeneratorAccessSeed w, Random r, BlockPosition p, WorldGenFeatureOreConfiguration c) {
            int x = p.getX(), y = p.getY(), z = p.getZ(); boolean placed = false;
            // Places ore by a random walk of size single blocks, while the server's ore feature
            // fills small blobs along a line.
            for (int i = 0; i < c.size; i++) {
                BlockPosition q = new BlockPosition(x, y, z);
                if (c.target.test(w.getType(q))) placed |= w.setTypeAndData(q, c.state, 2);
                x += r.nextInt(3) - 1; y += r.nextInt(3) - 1; z += r.nextInt(3) - 1;
            }
            return placed;
        }
    });

    private static <F extends WorldGenerator<?>> F reg(String name, F f) { return IRegistry.FEATURE.register(new MinecraftKey(name), f); }
    public abstract boolean generate(GeneratorAccessSeed world, Random random, BlockPosition pos, FC config);
    public WorldGenFeatureConfigured<FC, WorldGenerator<FC>> b(FC config) { return new WorldGenFeatureConfigured<>(this, config, null); }
}
