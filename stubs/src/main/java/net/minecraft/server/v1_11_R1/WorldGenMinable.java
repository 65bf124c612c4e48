// Stand-in for Minecraft server's WorldGenMinable (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

import com.google.common.base.Predicate;

public class WorldGenMinable {
    protected final IBlockData ore;
    protected final int size;
    protected final Predicate<IBlockData> target;

    public WorldGenMinable(IBlockData ore, int size, Predicate<IBlockData> target) {
        this.ore = ore;
        this.size = size;
        this.target = target;
    }
}
