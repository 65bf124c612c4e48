// Stand-in for the server internals' WorldGenFeatureCircleConfiguration (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.List;

public class WorldGenFeatureCircleConfiguration {
    public final IBlockData state;
    public final int radius, halfHeight;
    public final List<IBlockData> targets;
    public WorldGenFeatureCircleConfiguration(IBlockData state, int radius, int halfHeight, List<IBlockData> targets) { this.state = state; this.radius = radius; this.halfHeight = halfHeight; this.targets = targets; }
}
