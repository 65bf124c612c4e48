// Stand-in for CraftBukkit's CraftMagicNumbers (v1_16_R1): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_16_R1.util;

import java.util.Locale;
import net.minecraft.server.v1_16_R1.Block;
import net.minecraft.server.v1_16_R1.IBlockData;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class CraftMagicNumbers {
    public static Block getBlock(Material material) { return material == null || !material.isBlock() ? null : Block.byName(material.name().toLowerCase(Locale.ROOT)); }
    public static Material getMaterial(Block block) { return Material.getMaterial(block.getName().toUpperCase(Locale.ROOT)); }
    public static MaterialData getMaterial(IBlockData data) { return new MaterialData(getMaterial(data.getBlock())); }
}
