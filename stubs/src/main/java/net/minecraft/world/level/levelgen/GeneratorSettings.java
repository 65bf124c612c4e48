// Stand-in for the server internals' (1.17) GeneratorSettings (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

public class GeneratorSettings {
    private final long seed;
    private final boolean generateStructures;
    public GeneratorSettings(long seed, boolean generateStructures) { this.seed = seed; this.generateStructures = generateStructures; }
    public long getSeed() { return seed; }
    public boolean shouldGenerateMapFeatures() { return generateStructures; }
}
