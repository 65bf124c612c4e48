// Stand-in for the server internals' WorldGenDecoratorHeightAverageConfiguration (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class WorldGenDecoratorHeightAverageConfiguration {
    public final int count, baseline, spread;
    public WorldGenDecoratorHeightAverageConfiguration(int count, int baseline, int spread) { this.count = count; this.baseline = baseline; this.spread = spread; }
}
