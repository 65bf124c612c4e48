// Stand-in for Minecraft server's WorldServer (v1_7_R4, host): only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

public class WorldServer extends World {
    public final ChunkProviderServer chunkProviderServer = new ChunkProviderServer();

    public WorldServer(org.bukkit.World world) {
        super(world);
    }
}
