// Stand-in for the server internals' NoiseSamplingSettings (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class NoiseSamplingSettings {
    private final double xzScale, yScale, xzFactor, yFactor;
    public NoiseSamplingSettings(double xzScale, double yScale, double xzFactor, double yFactor) { this.xzScale = xzScale; this.yScale = yScale; this.xzFactor = xzFactor; this.yFactor = yFactor; }
    public double a() { return xzScale; }
    public double b() { return yScale; }
    public double c() { return xzFactor; }
    public double d() { return yFactor; }
}
