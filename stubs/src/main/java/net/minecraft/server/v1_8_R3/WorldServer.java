// Stand-in for Minecraft server's WorldServer (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

public class WorldServer extends World {
    public final ChunkProviderServer chunkProviderServer = new ChunkProviderServer();

    public WorldServer(org.bukkit.World world) {
        super(world);
    }
}
