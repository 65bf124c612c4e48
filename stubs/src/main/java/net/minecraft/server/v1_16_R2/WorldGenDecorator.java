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
    /** Emerald placement: 3 to 8 positions between y 4 and 31. */
    public static final WorldGenDecorator<WorldGenFeatureDecoratorConfiguration> C = new WorldGenDecorator<>((w, r, c, p) ->
        IntStream.range(0, 3 + r.nextInt(6)).mapToObj(i -> new BlockPosition(p.getX() + r.nextInt(16), r.nextInt(28) + 4, p.getZ() + r.nextInt(16))));
    /** Count of positions spread around an average height. */
    public static final WorldGenDecorator<WorldGenDecoratorHeightAverageConfiguration> u = new WorldGenDecorator<>((w, r, c, p) ->
        IntStream.range(0, c.count).mapToObj(i -> new BlockPosition(p.getX() + r.nextInt(16), r.nextInt(Math.max(1, c.spread)) + r.nextInt(Math.max(1, c.spread)) - c.spread + c.baseline, p.getZ() + r.nextInt(16))));
    /** Count of positions on the top solid block. */
    public static final WorldGenDecorator<WorldGenDecoratorFrequencyConfiguration> c = new WorldGenDecorator<>((w, r, c, p) ->
        IntStream.range(0, c.count).mapToObj(i -> top(w, p.getX() + r.nextInt(16), p.getZ() + r.nextInt(16))));

    private final Placement<DC> placement;
    private WorldGenDecorator(Placement<DC> placement) { this.placement = placement; }
    public WorldGenDecoratorConfigured<DC> a(DC config) { return new WorldGenDecoratorConfigured<>(this, config); }
    Stream<BlockPosition> positions(GeneratorAccessSeed w, Random r, DC c, BlockPosition p) { return placement.get(w, r, c, p); }
    private static BlockPosition top(GeneratorAccessSeed w, int x, int z) {
        int y = 255;
        while (y > 0 && !w.getType(new BlockPosition(x, y, z)).getMaterial().isSolid()) y--;
        return new BlockPosition(x, y + 1, z);
    }
}
