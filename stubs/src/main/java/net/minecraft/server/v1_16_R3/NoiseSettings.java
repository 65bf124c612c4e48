// Stand-in for the server internals' (v1_16_R3) NoiseSettings (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class NoiseSettings {
    private final int height;
    private final NoiseSamplingSettings sampling;
    private final NoiseSlideSettings topSlide, bottomSlide;
    private final int sizeHorizontal, sizeVertical;
    private final double densityFactor, densityOffset;
    private final boolean simplexSurfaceNoise, randomDensityOffset, islandNoiseOverride, amplified;

    public NoiseSettings(int height, NoiseSamplingSettings sampling, NoiseSlideSettings topSlide, NoiseSlideSettings bottomSlide, int sizeHorizontal, int sizeVertical, double densityFactor, double densityOffset, boolean simplexSurfaceNoise, boolean randomDensityOffset, boolean islandNoiseOverride, boolean amplified) {
        this.height = height;
        this.sampling = sampling;
        this.topSlide = topSlide;
        this.bottomSlide = bottomSlide;
        this.sizeHorizontal = sizeHorizontal;
        this.sizeVertical = sizeVertical;
        this.densityFactor = densityFactor;
        this.densityOffset = densityOffset;
        this.simplexSurfaceNoise = simplexSurfaceNoise;
        this.randomDensityOffset = randomDensityOffset;
        this.islandNoiseOverride = islandNoiseOverride;
        this.amplified = amplified;
    }

    /**
     * Only the height can be read here; the other settings are stored but nothing returns them,
     * while the server class has a getter for each.
     */
    public int a() { return height; }
}
