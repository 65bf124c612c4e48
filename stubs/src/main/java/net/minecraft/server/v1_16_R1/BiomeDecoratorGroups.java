// Stand-in for the server internals' BiomeDecoratorGroups (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class BiomeDecoratorGroups {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final StructureFeature<?, ?> k = new StructureFeature(StructureGenerator.STRONGHOLD, null);
}
