// Stand-in for CraftBukkit's (v1_17_R1) CraftMagicNumbers (host): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_17_R1.util;

import java.util.Locale;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.IBlockData;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public final class CraftMagicNumbers {
    private CraftMagicNumbers() { }

    /** The server block of a Bukkit material, or null when the material is not a block. */
    public static Block getBlock(Material material) {
        if (material == null || !material.isBlock()) return null;
        final net.minecraft.world.level.material.Material kind = material.isAir() || material == Material.VOID_AIR ? net.minecraft.world.level.material.Material.AIR
                : material == Material.WATER ? net.minecraft.world.level.material.Material.WATER : material == Material.LAVA ? net.minecraft.world.level.material.Material.LAVA
                : material.isSolid() ? net.minecraft.world.level.material.Material.STONE : net.minecraft.world.level.material.Material.PLANT;
        return Block.a(material.name().toLowerCase(Locale.ROOT), kind);
    }

    public static Material getMaterial(Block block) {
        final Material material = Material.getMaterial(block.getName());
        return material == null ? Material.AIR : material;
    }

    /**
     * Always gives data 0, so block-state properties are lost; CraftBukkit converts the state to
     * its legacy material and data value.
     */
    public static MaterialData getMaterial(IBlockData data) { return new MaterialData(getMaterial(data.getBlock())); }
}
