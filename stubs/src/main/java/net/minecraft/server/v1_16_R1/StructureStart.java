// Stand-in for the server internals' StructureStart (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.ArrayList;
import java.util.List;

public class StructureStart<C> {
    private final StructureGenerator<C> generator;
    private final ChunkCoordIntPair pos;
    private final List<StructurePiece> pieces = new ArrayList<>();
    private int references;
    public StructureStart(StructureGenerator<C> generator, ChunkCoordIntPair pos, int references) { this.generator = generator; this.pos = pos; this.references = references; }
    public List<StructurePiece> d() { return pieces; }
    /** True if the start holds pieces. */
    public boolean e() { return !pieces.isEmpty(); }
    public int j() { return references; }
    public StructureGenerator<C> l() { return generator; }
    public ChunkCoordIntPair getPos() { return pos; }
}
