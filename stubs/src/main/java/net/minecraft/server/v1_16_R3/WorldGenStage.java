// Stand-in for the server internals' (v1_16_R3) WorldGenStage (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class WorldGenStage {
    public enum Decoration {
        RAW_GENERATION, LAKES, LOCAL_MODIFICATIONS, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, STRONGHOLDS, UNDERGROUND_ORES, UNDERGROUND_DECORATION, VEGETAL_DECORATION, TOP_LAYER_MODIFICATION
    }
}
