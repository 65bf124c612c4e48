// Stand-in for the server internals' WorldGenFeatureOreConfiguration (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.function.Predicate;

public class WorldGenFeatureOreConfiguration {
    public final Target target;
    public final IBlockData state;
    public final int size;
    public WorldGenFeatureOreConfiguration(Target target, IBlockData state, int size) { this.target = target; this.state = state; this.size = size; }

    /**
     * Only NATURAL_STONE exists in this stub, while the server's enum also has nether targets.
     */
    public enum Target {
        NATURAL_STONE(d -> { String n = d.getBlock().getName(); return n.equals("stone") || n.equals("granite") || n.equals("diorite") || n.equals("andesite"); });
        private final Predicate<IBlockData> predicate;
        Target(Predicate<IBlockData> predicate) { this.predicate = predicate; }
        public boolean test(IBlockData d) { return predicate.test(d); }
    }
}
