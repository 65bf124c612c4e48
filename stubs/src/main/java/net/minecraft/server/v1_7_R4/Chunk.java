// Stand-in for Minecraft server's Chunk (v1_7_R4, host): only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

public class Chunk {
    private final Block[] blocks = new Block[65536];
    private final byte[] data = new byte[65536];

    /**
     * The world and coordinates are ignored here; the server chunk stores them.
     */
    public Chunk(World world, int x, int z) {
    }

    public boolean a(int x, int y, int z, Block block, int meta) {
        int i = x << 12 | z << 8 | y;
        blocks[i] = block;
        data[i] = (byte) meta;
        return true;
    }

    public Block getType(int x, int y, int z) {
        Block block = blocks[x << 12 | z << 8 | y];
        return block == null ? Block.of(org.bukkit.Material.AIR) : block;
    }

    public int getData(int x, int y, int z) {
        return data[x << 12 | z << 8 | y];
    }
}
