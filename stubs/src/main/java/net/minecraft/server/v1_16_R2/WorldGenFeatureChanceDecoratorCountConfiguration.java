// Stand-in for the server internals' WorldGenFeatureChanceDecoratorCountConfiguration (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class WorldGenFeatureChanceDecoratorCountConfiguration {
    public final int count, bottomOffset, topOffset, maximum;
    public WorldGenFeatureChanceDecoratorCountConfiguration(int count, int bottomOffset, int topOffset, int maximum) { this.count = count; this.bottomOffset = bottomOffset; this.topOffset = topOffset; this.maximum = maximum; }
}
