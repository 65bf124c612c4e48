// Stand-in for the server internals' (v1_16_R3) TileEntity (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class TileEntity {
    /**
     * b() gives only this copy, without the server's id and position keys.
     */
    private NBTTagCompound data = new NBTTagCompound();

    /** Writes this tile entity's data into a new compound. */
    public NBTTagCompound b() { return data.copy(); }

    /** Takes its data from the given compound. */
    public void load(IBlockData state, NBTTagCompound nbt) { this.data = nbt.copy(); }
}
