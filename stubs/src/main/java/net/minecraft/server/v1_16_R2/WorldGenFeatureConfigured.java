// Stand-in for the server internals' WorldGenFeatureConfigured (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.Random;

public class WorldGenFeatureConfigured<FC, F extends WorldGenerator<FC>> {
    public final F e;
    public final FC f;
    private final WorldGenDecoratorConfigured<?> decorator;
    public WorldGenFeatureConfigured(F feature, FC config, WorldGenDecoratorConfigured<?> decorator) { this.e = feature; this.f = config; this.decorator = decorator; }
    /** The same feature, placed at the positions of the decorator. */
    public WorldGenFeatureConfigured<FC, F> a(WorldGenDecoratorConfigured<?> decorator) { return new WorldGenFeatureConfigured<>(e, f, decorator); }
    public boolean a(GeneratorAccessSeed world, ChunkGenerator generator, Random random, BlockPosition pos) {
        if (decorator == null) return e.generate(world, random, pos, f);
        boolean[] placed = {false};
        decorator.a(world, random, pos).forEach(p -> placed[0] |= e.generate(world, random, p, f));
        return placed[0];
    }
}
