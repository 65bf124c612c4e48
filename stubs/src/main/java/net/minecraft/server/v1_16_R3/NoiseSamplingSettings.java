// Stand-in for the server internals' (v1_16_R3) NoiseSamplingSettings (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class NoiseSamplingSettings {
    private final double xzScale, yScale, xzFactor, yFactor;
    public NoiseSamplingSettings(double xzScale, double yScale, double xzFactor, double yFactor) {
        this.xzScale = xzScale; this.yScale = yScale; this.xzFactor = xzFactor; this.yFactor = yFactor;
    }
}
