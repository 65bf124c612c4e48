// Stand-in for Minecraft server's BlockLeaves (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

public class BlockLeaves {
    public static final BlockStateBoolean CHECK_DECAY = new BlockStateBoolean("check_decay");
    public static final BlockStateBoolean DECAYABLE = new BlockStateBoolean("decayable");
}
