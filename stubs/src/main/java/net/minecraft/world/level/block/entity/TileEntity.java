// Stand-in for the server internals' (1.17) TileEntity (host): only what the plug-in calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntity {
    private NBTTagCompound data = new NBTTagCompound();

    /** Writes this tile entity's data into a new compound. */
    public NBTTagCompound Z_() { return data.copy(); }

    /** Takes its data from the given compound. */
    public void load(NBTTagCompound nbt) { this.data = nbt.copy(); }
}
