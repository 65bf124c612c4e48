// Stand-in for the server internals' (1.17) MathHelper (host): only what the plug-in calls.
package net.minecraft.util;

public final class MathHelper {
    private MathHelper() { }

    /** Floor division. */
    public static int a(int a, int b) { return Math.floorDiv(a, b); }

    /** Clamps value to [min, max]. */
    public static double a(double value, double min, double max) { return value < min ? min : Math.min(value, max); }

    private static double lerp(double t, double a, double b) { return a + t * (b - a); }

    /** Trilinear interpolation: fractions dy, dx, dz and the eight corner values. */
    public static double a(double dy, double dx, double dz, double v000, double v010, double v100, double v110, double v001, double v011, double v101, double v111) {
        return lerp(dz, lerp(dx, lerp(dy, v000, v010), lerp(dy, v100, v110)), lerp(dx, lerp(dy, v001, v011), lerp(dy, v101, v111)));
    }

    /** 1 / sqrt(value). */
    public static double i(double value) { return 1.0 / Math.sqrt(value); }
}
