// Stand-in for the server internals' (v1_16_R3) WorldGenCanyon (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import com.mojang.serialization.Codec;

public class WorldGenCanyon extends WorldGenCarverAbstract<WorldGenFeatureConfigurationChance> {
    public WorldGenCanyon(Codec<WorldGenFeatureConfigurationChance> codec) { super(codec, 256); }
}
