// Stand-in for the server internals' WorldDataServer (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class WorldDataServer {
    private final GeneratorSettings generatorSettings;
    public WorldDataServer(GeneratorSettings generatorSettings) { this.generatorSettings = generatorSettings; }
    public GeneratorSettings getGeneratorSettings() { return generatorSettings; }
}
