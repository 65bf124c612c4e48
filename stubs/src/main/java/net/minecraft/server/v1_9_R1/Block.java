// Stand-in for Minecraft server's Block (v1_9_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R1;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;

public class Block {
    private static final Map<Material, Block> blocks = new EnumMap<>(Material.class);
    public final Material material;

    protected Block(Material material) {
        this.material = material;
    }

    public static Block of(Material material) {
        return blocks.computeIfAbsent(material, m -> m.name().contains("LEAVES") ? new BlockLeaves(m) : new Block(m));
    }

    public static int getId(Block block) {
        return block.material.getId();
    }

    public static IBlockData getByCombinedId(int combined) {
        for (Material m : Material.values()) {
            if (m.getId() == (combined & 4095)) {
                return of(m).fromLegacyData(combined >> 12);
            }
        }
        return Blocks.AIR.getBlockData();
    }

    /**
     * Unlike the server's base Block, which ignores the data and returns its default state, this
     * stub keeps any data value.
     */
    public IBlockData fromLegacyData(int data) {
        return new IBlockData(this, data);
    }

    public IBlockData getBlockData() {
        return new IBlockData(this, 0);
    }
}
