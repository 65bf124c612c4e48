// Stand-in for Minecraft server's NBTTagIntArray (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

public class NBTTagIntArray extends NBTBase {
    private final int[] data;

    public NBTTagIntArray(int[] data) {
        this.data = data;
    }
}
