// Stand-in for the server internals' WorldGenDecoratorConfigured (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.Random;
import java.util.stream.Stream;

public class WorldGenDecoratorConfigured<DC> {
    private final WorldGenDecorator<DC> decorator;
    private final DC config;
    public WorldGenDecoratorConfigured(WorldGenDecorator<DC> decorator, DC config) { this.decorator = decorator; this.config = config; }
    public Stream<BlockPosition> a(GeneratorAccessSeed world, Random random, BlockPosition origin) { return decorator.positions(world, random, config, origin); }
}
