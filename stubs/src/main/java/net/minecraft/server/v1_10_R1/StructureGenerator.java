// Stand-in for Minecraft server's StructureGenerator (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import java.util.Random;

public abstract class StructureGenerator {
    protected World g;
    protected Random f = new Random();

    public abstract String a();

    protected abstract boolean a(int chunkX, int chunkZ);

    protected abstract StructureStart b(int chunkX, int chunkZ);
}
