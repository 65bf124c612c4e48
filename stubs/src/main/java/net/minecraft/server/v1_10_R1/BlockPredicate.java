// Stand-in for Minecraft server's BlockPredicate (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import com.google.common.base.Predicate;

public class BlockPredicate {
    public static Predicate<IBlockData> a(Block block) {
        return data -> data != null && data.getBlock() == block;
    }
}
