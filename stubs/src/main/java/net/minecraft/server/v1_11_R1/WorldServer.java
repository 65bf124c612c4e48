// Stand-in for Minecraft server's WorldServer (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

public class WorldServer extends World {
    private final MinecraftServer server = new MinecraftServer();

    public WorldServer(org.bukkit.World world) {
        super(world);
    }

    public DefinedStructureManager y() {
        return getDataManager().h();
    }

    public MinecraftServer getMinecraftServer() {
        return server;
    }
}
