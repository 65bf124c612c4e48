// Stand-in for Minecraft server's WorldProvider (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

public class WorldProvider {
    private final World world;

    WorldProvider(World world) {
        this.world = world;
    }

    public ChunkGenerator getChunkGenerator() {
        return world.chunkProvider.chunkGenerator;
    }
}
