// Stand-in for the server internals' (v1_16_R3) WorldGenCarverAbstract (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import com.mojang.serialization.Codec;

public abstract class WorldGenCarverAbstract<C extends WorldGenCarverConfiguration> {
    private final Codec<C> codec;
    protected final int l;

    public WorldGenCarverAbstract(Codec<C> codec, int height) {
        this.codec = codec;
        this.l = height;
    }
}
