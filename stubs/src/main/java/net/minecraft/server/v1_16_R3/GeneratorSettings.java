// Stand-in for the server internals' (v1_16_R3) GeneratorSettings (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class GeneratorSettings {
    private final long seed;
    private final boolean generateStructures;
    public GeneratorSettings(long seed, boolean generateStructures) { this.seed = seed; this.generateStructures = generateStructures; }
    public long getSeed() { return seed; }
    public boolean shouldGenerateMapFeatures() { return generateStructures; }
}
