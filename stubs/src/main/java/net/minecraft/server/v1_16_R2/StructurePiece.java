// Stand-in for the server internals' StructurePiece (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class StructurePiece {
    protected final StructureBoundingBox box;
    public StructurePiece(StructureBoundingBox box) { this.box = box; }
    public StructureBoundingBox g() { return box; }
    /** Places this piece inside the box; a bare piece has no blocks of its own. */
    public boolean a(GeneratorAccessSeed world, StructureManager structureManager, ChunkGenerator generator, java.util.Random random, StructureBoundingBox box, ChunkCoordIntPair chunk) { return false; }
    /** True if the box comes within the margin of the chunk. */
    public boolean a(ChunkCoordIntPair chunk, int margin) {
        int x = chunk.d(), z = chunk.e();
        return box.a <= x + 15 + margin && box.d >= x - margin && box.c <= z + 15 + margin && box.f >= z - margin;
    }
}
