// Stand-in for the server internals' (1.17) WorldGenStage (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

public class WorldGenStage {
    public enum Decoration {
        a, b, c, d, e, f, g, h, i, j
    }

    public enum Features {
        a, b
    }
}
