// Stand-in for a host server's chunk behind the Bukkit API's Chunk: 16 x height x 16 blocks and 16 x 16 biomes kept in memory.
package host;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

public class StandInChunk implements Chunk {
    private static final BlockData AIR = StandInBlockData.create(Material.AIR);
    protected final StandInWorld world;
    protected final int x, z, height;
    private final BlockData[] blocks;
    private final byte[] data;
    private final Biome[] biomes = new Biome[256];
    boolean loaded, populated;

    public StandInChunk(StandInWorld world, int x, int z) {
        this.world = world; this.x = x; this.z = z; this.height = world.getMaxHeight();
        blocks = new BlockData[16 * 16 * height];
        data = new byte[16 * 16 * height];
    }
    private int index(int bx, int y, int bz) { return (y * 16 + (bz & 15)) * 16 + (bx & 15); }
    private boolean inside(int y) { return y >= 0 && y < height; }

    /** Block coordinates inside the chunk (0-15, 0-height, 0-15). */
    public BlockData getBlockData(int bx, int y, int bz) {
        if (!inside(y)) return AIR;
        BlockData d = blocks[index(bx, y, bz)];
        return d == null ? AIR : d;
    }
    public void setBlockData(int bx, int y, int bz, BlockData d) {
        if (!inside(y)) return;
        int i = index(bx, y, bz);
        blocks[i] = d == null || d.getMaterial() == Material.AIR ? null : d.clone();
        data[i] = 0;
    }
    public Material getType(int bx, int y, int bz) { return getBlockData(bx, y, bz).getMaterial(); }
    public void setType(int bx, int y, int bz, Material m) { setBlockData(bx, y, bz, StandInBlockData.create(m)); }
    public byte getData(int bx, int y, int bz) { return inside(y) ? data[index(bx, y, bz)] : 0; }
    public void setData(int bx, int y, int bz, byte d) { if (inside(y)) data[index(bx, y, bz)] = d; }
    public Biome getBiome(int bx, int bz) { Biome b = biomes[(bz & 15) * 16 + (bx & 15)]; return b == null ? Biome.PLAINS : b; }
    public void setBiome(int bx, int bz, Biome biome) { biomes[(bz & 15) * 16 + (bx & 15)] = biome; }
    public int getHighestY(int bx, int bz) {
        for (int y = height - 1; y >= 0; y--) if (blocks[index(bx, y, bz)] != null) return y;
        return 0;
    }
    public boolean isPopulated() { return populated; }

    @Override public int getX() { return x; }
    @Override public int getZ() { return z; }
    @Override public World getWorld() { return world; }
    @Override public Block getBlock(int bx, int y, int bz) { return world.getBlockAt((x << 4) | (bx & 15), y, (z << 4) | (bz & 15)); }
    @Override public boolean isLoaded() { return loaded; }
    @Override public boolean load() { return load(true); }
    @Override public boolean load(boolean generate) { return world.loadChunk(x, z, generate); }
    @Override public boolean unload() { return unload(true); }
    @Override public boolean unload(boolean save) { return world.unloadChunk(x, z, save); }
    @Override public String toString() { return "StandInChunk{" + world.getName() + "," + x + "," + z + "}"; }
}
