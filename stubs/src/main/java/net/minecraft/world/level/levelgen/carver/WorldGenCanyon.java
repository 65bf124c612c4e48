// Stand-in for the server internals' (1.17) WorldGenCanyon (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.carver;

import com.mojang.serialization.Codec;

public class WorldGenCanyon extends WorldGenCarverAbstract<CanyonCarverConfiguration> {
    public WorldGenCanyon(Codec<CanyonCarverConfiguration> codec) { super(codec, 3.0, 32); }
}
