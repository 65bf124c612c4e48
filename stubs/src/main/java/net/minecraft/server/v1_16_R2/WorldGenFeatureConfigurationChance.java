// Stand-in for the server internals' WorldGenFeatureConfigurationChance (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import com.mojang.serialization.Codec;

public class WorldGenFeatureConfigurationChance {
    /** Reads and writes this configuration. */
    public static final Codec<WorldGenFeatureConfigurationChance> b = new Codec<WorldGenFeatureConfigurationChance>() { };
    public final float c;
    public WorldGenFeatureConfigurationChance(float probability) { this.c = probability; }
}
