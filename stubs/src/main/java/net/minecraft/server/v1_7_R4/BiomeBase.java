// Stand-in for Minecraft server's BiomeBase (v1_7_R4, host): only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

public class BiomeBase {
    public static final BiomeBase ICE_PLAINS = new BiomeBase(12);
    public static final BiomeBase MEGA_TAIGA = new BiomeBase(32);
    public final int id;

    public BiomeBase(int id) {
        this.id = id;
    }
}
