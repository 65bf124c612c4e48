// Stand-in for Minecraft server's WorldData (v1_9_R2, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R2;

public class WorldData {
    private final long seed;

    public WorldData(long seed) {
        this.seed = seed;
    }

    public long getSeed() {
        return seed;
    }
}
