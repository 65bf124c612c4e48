// Stand-in for the server internals' (1.17) WorldGenCaves (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.carver;

import com.mojang.serialization.Codec;

public class WorldGenCaves extends WorldGenCarverAbstract<CaveCarverConfiguration> {
    public WorldGenCaves(Codec<CaveCarverConfiguration> codec) { super(codec, 2.0, 24); }
}
