// Stand-in for the server internals' NoiseSettings (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class NoiseSettings {
    private final int height, sizeHorizontal, sizeVertical;
    private final NoiseSamplingSettings sampling;
    private final NoiseSlideSettings topSlide, bottomSlide;
    private final double densityFactor, densityOffset;
    private final boolean simplexSurface, randomDensityOffset, islandNoise, amplified;
    public NoiseSettings(int height, NoiseSamplingSettings sampling, NoiseSlideSettings topSlide, NoiseSlideSettings bottomSlide, int sizeHorizontal, int sizeVertical,
                         double densityFactor, double densityOffset, boolean simplexSurface, boolean randomDensityOffset, boolean islandNoise, boolean amplified) {
        this.height = height; this.sampling = sampling; this.topSlide = topSlide; this.bottomSlide = bottomSlide; this.sizeHorizontal = sizeHorizontal; this.sizeVertical = sizeVertical;
        this.densityFactor = densityFactor; this.densityOffset = densityOffset; this.simplexSurface = simplexSurface; this.randomDensityOffset = randomDensityOffset; this.islandNoise = islandNoise; this.amplified = amplified;
    }
    public int a() { return height; }
    public NoiseSamplingSettings b() { return sampling; }
    public NoiseSlideSettings c() { return topSlide; }
    public NoiseSlideSettings d() { return bottomSlide; }
    public double g() { return densityFactor; }
    public double h() { return densityOffset; }
    public boolean j() { return randomDensityOffset; }
    public boolean k() { return islandNoise; }
    public boolean l() { return amplified; }
}
