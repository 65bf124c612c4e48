// Stand-in for the server internals' WorldGenStage (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class WorldGenStage {
    /**
     * This stub has seven stages; the server also has LAKES, LOCAL_MODIFICATIONS and STRONGHOLDS,
     * so its stage indices and decoration seeds differ.
     */
    public enum Decoration { RAW_GENERATION, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, UNDERGROUND_ORES, UNDERGROUND_DECORATION, VEGETAL_DECORATION, TOP_LAYER_MODIFICATION }
}
