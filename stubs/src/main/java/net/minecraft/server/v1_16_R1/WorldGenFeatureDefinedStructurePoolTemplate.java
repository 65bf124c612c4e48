// Stand-in for the server internals' WorldGenFeatureDefinedStructurePoolTemplate (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class WorldGenFeatureDefinedStructurePoolTemplate {
    public enum Matching { TERRAIN_MATCHING, RIGID }
}
