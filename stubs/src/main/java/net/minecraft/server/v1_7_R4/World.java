// Stand-in for Minecraft server's World (v1_7_R4, host): only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.util.CraftMagicNumbers;

public class World {
    protected final org.bukkit.World world;

    public World(org.bukkit.World world) {
        this.world = world;
    }

    public long getSeed() {
        return world.getSeed();
    }

    /**
     * The data and flags are ignored here; the server applies both.
     */
    public boolean setTypeAndData(int x, int y, int z, Block block, int data, int flags) {
        world.getBlockAt(x, y, z).setType(CraftMagicNumbers.getMaterial(block));
        return true;
    }

    public Block getType(int x, int y, int z) {
        return CraftMagicNumbers.getBlock(world.getBlockAt(x, y, z).getType());
    }
}
