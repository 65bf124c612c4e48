// Stand-in for the server internals' WorldGenCanyon (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import com.mojang.serialization.Codec;
import java.util.Random;

public class WorldGenCanyon extends WorldGenCarverAbstract<WorldGenFeatureConfigurationChance> {
    public WorldGenCanyon(Codec<WorldGenFeatureConfigurationChance> codec) { super(codec, 256); }
    @Override protected double radius(Random random, int step, int length) { return 1.5D + Math.sin(step * Math.PI / length) * 3.0D; }
    @Override protected double height() { return 3.0D; }
}
