// Stand-in for the server internals' WorldGenFeatureReplaceBlockConfiguration (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class WorldGenFeatureReplaceBlockConfiguration {
    public final IBlockData target, state;
    public WorldGenFeatureReplaceBlockConfiguration(IBlockData target, IBlockData state) { this.target = target; this.state = state; }
}
