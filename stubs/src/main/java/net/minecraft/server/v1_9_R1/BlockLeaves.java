// Stand-in for Minecraft server's BlockLeaves (v1_9_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R1;

public class BlockLeaves {
    public static final BlockStateBoolean CHECK_DECAY = new BlockStateBoolean("check_decay");
    public static final BlockStateBoolean DECAYABLE = new BlockStateBoolean("decayable");
}
