// Stand-in for Minecraft server's ChunkSnapshot (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

public class ChunkSnapshot {
    private final IBlockData[] blocks = new IBlockData[65536];

    public IBlockData a(int x, int y, int z) {
        IBlockData data = blocks[x << 12 | z << 8 | y];
        return data == null ? Blocks.AIR.getBlockData() : data;
    }

    public void a(int x, int y, int z, IBlockData data) {
        blocks[x << 12 | z << 8 | y] = data;
    }
}
