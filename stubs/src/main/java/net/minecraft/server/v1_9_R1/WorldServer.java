// Stand-in for Minecraft server's WorldServer (v1_9_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R1;

public class WorldServer extends World {
    public WorldServer(org.bukkit.World world) {
        super(world);
    }
}
