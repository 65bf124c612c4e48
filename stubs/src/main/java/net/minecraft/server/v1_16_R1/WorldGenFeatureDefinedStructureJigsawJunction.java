// Stand-in for the server internals' WorldGenFeatureDefinedStructureJigsawJunction (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class WorldGenFeatureDefinedStructureJigsawJunction {
    private final int x, groundY, z;
    public WorldGenFeatureDefinedStructureJigsawJunction(int x, int groundY, int z) { this.x = x; this.groundY = groundY; this.z = z; }
    public int a() { return x; }
    public int b() { return groundY; }
    public int c() { return z; }
}
