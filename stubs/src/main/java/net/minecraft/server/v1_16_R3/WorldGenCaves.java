// Stand-in for the server internals' (v1_16_R3) WorldGenCaves (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import com.mojang.serialization.Codec;

public class WorldGenCaves extends WorldGenCarverAbstract<WorldGenFeatureConfigurationChance> {
    public WorldGenCaves(Codec<WorldGenFeatureConfigurationChance> codec, int height) { super(codec, height); }
}
