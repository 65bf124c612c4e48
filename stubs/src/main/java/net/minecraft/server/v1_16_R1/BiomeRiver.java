// Stand-in for the server internals' BiomeRiver (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class BiomeRiver extends BiomeBase {
    public BiomeRiver(BiomeBase.a builder) { super(builder); }
}
