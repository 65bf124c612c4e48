// Stand-in for CraftBukkit's CraftMagicNumbers (v1_9_R1, host): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_9_R1.util;

import net.minecraft.server.v1_9_R1.Block;

import org.bukkit.Material;

public final class CraftMagicNumbers {
    public static Block getBlock(Material material) {
        return Block.of(material);
    }

    public static Material getMaterial(Block block) {
        return block.material;
    }
}
