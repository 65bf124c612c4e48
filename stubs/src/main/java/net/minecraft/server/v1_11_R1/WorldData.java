// Stand-in for Minecraft server's WorldData (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

public class WorldData {
    private final long seed;

    public WorldData(long seed) {
        this.seed = seed;
    }

    public long getSeed() {
        return seed;
    }
}
