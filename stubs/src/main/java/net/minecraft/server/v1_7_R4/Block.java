// Stand-in for Minecraft server's Block (v1_7_R4, host): only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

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
        return blocks.computeIfAbsent(material, Block::new);
    }

    public static int getId(Block block) {
        return block.material.getId();
    }
}
