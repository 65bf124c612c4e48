// Stand-in for the host's block behind the Bukkit API's Block: a position in a StandInWorld, read and written through its chunk.
package host;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

public class StandInBlock implements Block {
    protected final StandInWorld world;
    protected final int x, y, z;

    public StandInBlock(StandInWorld world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
    private StandInChunk chunk() { return world.getChunkAt(x >> 4, z >> 4); }

    @Override public World getWorld() { return world; }
    @Override public Chunk getChunk() { return chunk(); }
    @Override public int getX() { return x; }
    @Override public int getY() { return y; }
    @Override public int getZ() { return z; }
    @Override public Location getLocation() { return new Location(world, x, y, z); }
    @Override public Material getType() { return chunk().getType(x & 15, y, z & 15); }
    @Override public void setType(Material type) { setType(type, true); }
    @Override public void setType(Material type, boolean applyPhysics) { setBlockData(StandInBlockData.create(type), applyPhysics); }
    @Override public byte getData() { return chunk().getData(x & 15, y, z & 15); }
    @Override public int getTypeId() { return getType().getId(); }
    @Override public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        Material m = type == 0 ? Material.AIR : Material.getMaterial(type);
        if (m == null) return false;
        setType(m, applyPhysics);
        setData(data);
        return true;
    }
    public void setData(byte data) { chunk().setData(x & 15, y, z & 15, data); }
    @Override public BlockData getBlockData() { return chunk().getBlockData(x & 15, y, z & 15).clone(); }
    @Override public void setBlockData(BlockData data) { setBlockData(data, true); }
    /**
     * applyPhysics is ignored, so the data is stored with no physics or neighbour updates, unlike
     * a Bukkit server, which applies them when it is true.
     */
    @Override public void setBlockData(BlockData data, boolean applyPhysics) { chunk().setBlockData(x & 15, y, z & 15, data); }
    @Override public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }
    @Override public Block getRelative(BlockFace face) { return getRelative(face, 1); }
    @Override public Block getRelative(BlockFace face, int d) { return getRelative(face.getModX() * d, face.getModY() * d, face.getModZ() * d); }
    @Override public BlockState getState() { return world.hasTileEntity(getType()) ? new StandInChest(this) : new StandInBlockState(this); }
    @Override public Biome getBiome() { return world.getBiome(x, z); }
    @Override public void setBiome(Biome biome) { world.setBiome(x, z, biome); }
    @Override public boolean isEmpty() { return getType() == Material.AIR || getType() == Material.CAVE_AIR; }
    @Override public boolean isLiquid() { Material m = getType(); return m == Material.WATER || m == Material.LAVA || m == Material.STATIONARY_WATER; }
    @Override public boolean equals(Object o) { return o instanceof StandInBlock && ((StandInBlock) o).world == world && ((StandInBlock) o).x == x && ((StandInBlock) o).y == y && ((StandInBlock) o).z == z; }
    @Override public int hashCode() { return ((y * 31 + x) * 31 + z) * 31 + world.hashCode(); }
    @Override public String toString() { return "StandInBlock{" + world.getName() + "," + x + "," + y + "," + z + "=" + getType() + "}"; }
}
