// Stand-in for Minecraft server's NBTTagIntArray (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

public class NBTTagIntArray extends NBTBase {
    private final int[] data;

    public NBTTagIntArray(int[] data) {
        this.data = data;
    }

    public int[] d() {
        return data;
    }

    @Override
    public byte getTypeId() {
        return 11;
    }
}
