// Stand-in for the server internals' TileEntity (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class TileEntity {
    private final Block block;
    private final BlockPosition position;
    private NBTTagCompound data = new NBTTagCompound();
    public TileEntity(Block block, BlockPosition position) { this.block = block; this.position = position; }
    public Block getBlock() { return block; }
    /** The saved form: stored data plus id and position. */
    public NBTTagCompound b() {
        NBTTagCompound tag = data.copy();
        tag.setString("id", "minecraft:" + block.getName());
        tag.setInt("x", position.getX()); tag.setInt("y", position.getY()); tag.setInt("z", position.getZ());
        return tag;
    }
    /** Loads the given data into this block entity. */
    public void load(Block block, NBTTagCompound tag) { this.data = tag.copy(); }
}
