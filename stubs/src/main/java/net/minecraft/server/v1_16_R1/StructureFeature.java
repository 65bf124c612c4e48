// Stand-in for the server internals' StructureFeature (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class StructureFeature<FC, F extends StructureGenerator<FC>> {
    public final F b;
    public final FC c;
    public StructureFeature(F generator, FC config) { this.b = generator; this.c = config; }
    /** A new start of this feature for the chunk. */
    public StructureStart<?> a(ChunkGenerator generator, WorldChunkManager biomes, DefinedStructureManager templates, long seed, ChunkCoordIntPair pos, BiomeBase biome, int references, StructureSettingsFeature settings) {
        // The start holds no pieces in this stub, unlike the server's.
        return new StructureStart<>(b, pos, references);
    }
}
