// Stand-in for the server internals' NoiseGenerator (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public interface NoiseGenerator {
    double a(double x, double y, double yScale, double yMax);
}
