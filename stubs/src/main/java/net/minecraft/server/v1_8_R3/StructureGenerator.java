// Stand-in for Minecraft server's StructureGenerator (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

import java.util.Random;

public abstract class StructureGenerator {
    protected Random b = new Random();
    protected World c;

    protected abstract boolean a(int chunkX, int chunkZ);

    protected abstract StructureStart b(int chunkX, int chunkZ);
}
