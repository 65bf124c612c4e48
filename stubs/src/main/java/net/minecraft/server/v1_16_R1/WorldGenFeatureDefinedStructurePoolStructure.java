// Stand-in for the server internals' WorldGenFeatureDefinedStructurePoolStructure (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class WorldGenFeatureDefinedStructurePoolStructure {
    private final WorldGenFeatureDefinedStructurePoolTemplate.Matching matching;
    public WorldGenFeatureDefinedStructurePoolStructure(WorldGenFeatureDefinedStructurePoolTemplate.Matching matching) { this.matching = matching; }
    public WorldGenFeatureDefinedStructurePoolTemplate.Matching e() { return matching; }
}
