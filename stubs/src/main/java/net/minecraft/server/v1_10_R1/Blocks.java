// Stand-in for Minecraft server's Blocks (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import org.bukkit.Material;

public class Blocks {
    public static final Block AIR = Block.of(Material.AIR);
    public static final Block STONE = Block.of(Material.STONE);
}
