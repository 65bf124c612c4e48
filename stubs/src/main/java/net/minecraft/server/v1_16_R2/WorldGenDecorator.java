// Stand-in for the server internals' WorldGenDecorator (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class WorldGenDecorator<DC> {
    interface Placement<DC> { Stream<BlockPosition> get(GeneratorAccessSeed w, Random r, DC c, BlockPosition p); }

    /** Count of positions between a bottom offset and a top offset. */
    public static final WorldGenDecorator<WorldGenFeatureChanceDecoratorCountConfiguration> n = new WorldGenDecorator<>((w, r, c, p) ->
        IntStream.range(0, c.count).mapToObj(i -> new BlockPosition(p.getX() + r.nextInt(16), r.nextInt(Math.max(1, c.maximum - c.topOffset)) + c.bottomOffset, p.getZ() + r.nextInt(16))));

    private final Placement<DC> placement;
    private WorldGenDecorator(Placement<DC> placement) { this.placement = placement; }
    public WorldGenDecoratorConfigured<DC> a(DC config) { return new WorldGenDecoratorConfigured<>(this, config); }
    Stream<BlockPosition> positions(GeneratorAccessSeed w, Random r, DC c, BlockPosition p) { return placement.get(w, r, c, p); }
}
