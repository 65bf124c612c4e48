// Stand-in for the server internals' MathHelper (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class MathHelper {
    public static float c(float v) { return (float) Math.sqrt(v); }
    public static double a(double v, double min, double max) { return v < min ? min : v > max ? max : v; }
    public static double d(double t, double a, double b) { return a + t * (b - a); }
    public static double a(double tx, double ty, double tz, double v000, double v100, double v010, double v110, double v001, double v101, double v011, double v111) {
        return d(tz, d(ty, d(tx, v000, v100), d(tx, v010, v110)), d(ty, d(tx, v001, v101), d(tx, v011, v111)));
    }
    /** Inverse square root. */
    public static double i(double v) { return 1.0D / Math.sqrt(v); }
}
