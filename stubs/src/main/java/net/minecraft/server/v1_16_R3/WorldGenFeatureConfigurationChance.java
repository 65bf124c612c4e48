// Stand-in for the server internals' (v1_16_R3) WorldGenFeatureConfigurationChance (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import com.mojang.serialization.Codec;

public class WorldGenFeatureConfigurationChance implements WorldGenCarverConfiguration {
    public static final Codec<WorldGenFeatureConfigurationChance> b = new Codec<WorldGenFeatureConfigurationChance>() { };
    public final float c;
    public WorldGenFeatureConfigurationChance(float probability) { this.c = probability; }
}
