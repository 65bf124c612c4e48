// Stand-in for the host's block snapshot behind the Bukkit API's BlockState: a copy that update() writes back.
package host;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.material.MaterialData;

public class StandInBlockState implements BlockState {
    protected final StandInBlock block;
    private BlockData data;
    private byte legacyData;

    public StandInBlockState(StandInBlock block) { this.block = block; this.data = block.getBlockData(); this.legacyData = block.getData(); }
    @Override public Block getBlock() { return block; }
    @Override public World getWorld() { return block.getWorld(); }
    @Override public Location getLocation() { return block.getLocation(); }
    @Override public int getX() { return block.getX(); }
    @Override public int getY() { return block.getY(); }
    @Override public int getZ() { return block.getZ(); }
    @Override public Material getType() { return data.getMaterial(); }
    @Override public void setType(Material type) { if (type != getType()) { data = StandInBlockData.create(type); legacyData = 0; } }
    @Override public MaterialData getData() { return new MaterialData(getType(), legacyData); }
    @Override public byte getRawData() { return legacyData; }
    @Override public BlockData getBlockData() { return data.clone(); }
    @Override public void setBlockData(BlockData d) { data = d.clone(); }
    @Override public boolean update() { return update(false); }
    @Override public boolean update(boolean force) { return update(force, true); }
    @Override public boolean update(boolean force, boolean applyPhysics) {
        if (!force && block.getType() != getType()) return false;
        // applyPhysics reaches StandInBlock.setBlockData, which ignores it, so no physics runs
        // even when it is true.
        block.setBlockData(data, applyPhysics);
        block.setData(legacyData);
        return true;
    }
}
