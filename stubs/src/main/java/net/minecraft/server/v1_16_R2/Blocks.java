// Stand-in for the server internals' Blocks (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class Blocks {
    public static final Block AIR = Block.byName("air");
    public static final Block BEDROCK = Block.byName("bedrock");
    public static final Block STONE = Block.byName("stone");
    public static final Block WATER = Block.byName("water");
    public static final Block REDSTONE_BLOCK = Block.byName("redstone_block");
}
