// Stand-in for the server internals' StructurePiece (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class StructurePiece {
    protected final StructureBoundingBox box;
    public StructurePiece(StructureBoundingBox box) { this.box = box; }
    public StructureBoundingBox g() { return box; }
    /** True if the box comes within the margin of the chunk. */
    public boolean a(ChunkCoordIntPair chunk, int margin) {
        int x = chunk.d(), z = chunk.e();
        return box.a <= x + 15 + margin && box.d >= x - margin && box.c <= z + 15 + margin && box.f >= z - margin;
    }
}
