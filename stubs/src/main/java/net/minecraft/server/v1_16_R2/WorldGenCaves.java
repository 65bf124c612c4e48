// Stand-in for the server internals' WorldGenCaves (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import com.mojang.serialization.Codec;
import java.util.Random;

public class WorldGenCaves extends WorldGenCarverAbstract<WorldGenFeatureConfigurationChance> {
    public WorldGenCaves(Codec<WorldGenFeatureConfigurationChance> codec, int heightLimit) { super(codec, heightLimit); }
    @Override protected double radius(Random random, int step, int length) { return 1.5D + Math.sin(step * Math.PI / length) * 2.0D; }
    @Override protected double height() { return 1.0D; }
}
