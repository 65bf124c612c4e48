// Stand-in for the server internals' (v1_16_R3) NoiseGenerator (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public interface NoiseGenerator {
    double a(double x, double z, double scale, double offset);
}
