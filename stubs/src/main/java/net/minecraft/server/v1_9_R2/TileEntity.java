// Stand-in for Minecraft server's TileEntity (v1_9_R2, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R2;

public class TileEntity {
    private final NBTTagCompound data = new NBTTagCompound();

    public void a(NBTTagCompound compound) {
        data.ints.putAll(compound.ints);
    }

    public NBTTagCompound E_() {
        NBTTagCompound copy = new NBTTagCompound();
        copy.ints.putAll(data.ints);
        return copy;
    }
}
