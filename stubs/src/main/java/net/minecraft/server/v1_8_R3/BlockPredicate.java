// Stand-in for Minecraft server's BlockPredicate (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

import com.google.common.base.Predicate;

public class BlockPredicate {
    public static Predicate<IBlockData> a(Block block) {
        return data -> data != null && data.getBlock() == block;
    }
}
