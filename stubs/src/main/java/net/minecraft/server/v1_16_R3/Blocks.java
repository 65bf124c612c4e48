// Stand-in for the server internals' (v1_16_R3) Blocks (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class Blocks {
    public static final Block AIR = Block.a("air", Material.AIR);
    public static final Block STONE = Block.a("stone", Material.STONE);
    public static final Block WATER = Block.a("water", Material.WATER);
}
