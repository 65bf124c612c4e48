// Stand-in for Minecraft server's BlockLeaves (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

import org.bukkit.Material;

public class BlockLeaves extends Block {
    BlockLeaves(Material material) {
        super(material);
    }
    public static final BlockStateBoolean CHECK_DECAY = new BlockStateBoolean("check_decay");
    public static final BlockStateBoolean DECAYABLE = new BlockStateBoolean("decayable");
}
