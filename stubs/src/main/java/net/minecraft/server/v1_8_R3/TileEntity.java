// Stand-in for Minecraft server's TileEntity (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

public class TileEntity {
    private final NBTTagCompound data = new NBTTagCompound();

    public void a(NBTTagCompound compound) {
        data.ints.putAll(compound.ints);
    }

    public void b(NBTTagCompound compound) {
        compound.ints.putAll(data.ints);
    }
}
