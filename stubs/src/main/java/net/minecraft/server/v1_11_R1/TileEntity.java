// Stand-in for Minecraft server's TileEntity (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

public class TileEntity {
    private final NBTTagCompound data = new NBTTagCompound();

    public void a(NBTTagCompound compound) {
        data.ints.putAll(compound.ints);
    }

    public NBTTagCompound d() {
        NBTTagCompound copy = new NBTTagCompound();
        copy.ints.putAll(data.ints);
        return copy;
    }
}
