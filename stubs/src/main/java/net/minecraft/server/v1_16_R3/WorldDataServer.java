// Stand-in for the server internals' (v1_16_R3) WorldDataServer (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class WorldDataServer {
    private final GeneratorSettings generatorSettings;
    public WorldDataServer(GeneratorSettings generatorSettings) { this.generatorSettings = generatorSettings; }
    public GeneratorSettings getGeneratorSettings() { return generatorSettings; }
}
