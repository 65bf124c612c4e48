// Stand-in for the server internals' (v1_16_R3) WorldGenCarverWrapper (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class WorldGenCarverWrapper<WC extends WorldGenCarverConfiguration> {
    private WorldGenCarverAbstract<WC> d;
    private final WC e;

    public WorldGenCarverWrapper(WorldGenCarverAbstract<WC> carver, WC config) {
        this.d = carver;
        this.e = config;
    }
}
