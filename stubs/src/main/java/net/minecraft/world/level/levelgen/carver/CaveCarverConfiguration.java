// Stand-in for the server internals' (1.17) CaveCarverConfiguration (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.carver;

import com.mojang.serialization.Codec;

public class CaveCarverConfiguration extends WorldGenCarverConfiguration {
    public static final Codec<CaveCarverConfiguration> a = new Codec<CaveCarverConfiguration>() { };
    public CaveCarverConfiguration(float probability) { super(probability); }
}
