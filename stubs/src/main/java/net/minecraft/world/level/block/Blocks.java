// Stand-in for the server internals' (1.17) Blocks (host): only what the plug-in calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Material;

public class Blocks {
    public static final Block a = Block.a("air", Material.AIR);
    public static final Block pN = Block.a("deepslate", Material.STONE);
}
