// Stand-in for the server internals' (1.17) NoiseModifier (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

public interface NoiseModifier {
    NoiseModifier b = (density, x, y, z) -> density;

    double modifyNoise(double density, int x, int y, int z);
}
