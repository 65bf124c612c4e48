// Stand-in for the server internals' (1.17) NoiseSettings (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

public class NoiseSettings {
    private final int minY, height, sizeHorizontal, sizeVertical;
    private final boolean simplexSurfaceNoise;

    public NoiseSettings(int minY, int height, int sizeHorizontal, int sizeVertical, boolean simplexSurfaceNoise) {
        this.minY = minY;
        this.height = height;
        this.sizeHorizontal = sizeHorizontal;
        this.sizeVertical = sizeVertical;
        this.simplexSurfaceNoise = simplexSurfaceNoise;
    }

    public int a() { return minY; }
    public int b() { return height; }
    public int f() { return sizeHorizontal; }
    public int g() { return sizeVertical; }
    public boolean l() { return simplexSurfaceNoise; }
}
