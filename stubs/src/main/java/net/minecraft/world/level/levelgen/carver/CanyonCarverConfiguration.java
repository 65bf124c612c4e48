// Stand-in for the server internals' (1.17) CanyonCarverConfiguration (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.carver;

import com.mojang.serialization.Codec;

public class CanyonCarverConfiguration extends WorldGenCarverConfiguration {
    public static final Codec<CanyonCarverConfiguration> a = new Codec<CanyonCarverConfiguration>() { };
    public CanyonCarverConfiguration(float probability) { super(probability); }
}
