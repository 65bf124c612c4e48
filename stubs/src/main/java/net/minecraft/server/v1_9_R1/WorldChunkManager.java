// Stand-in for Minecraft server's WorldChunkManager (v1_9_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R1;

public abstract class WorldChunkManager {
    protected WorldChunkManager() {
    }

    public abstract BiomeBase[] a(BiomeBase[] biomes, int x, int z, int width, int height, boolean cached);

    public abstract void b();
}
