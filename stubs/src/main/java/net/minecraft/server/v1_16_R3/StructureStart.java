// Stand-in for the server internals' (v1_16_R3) StructureStart (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.Random;

public abstract class StructureStart<C> {
    private final StructureGenerator<C> structure;
    protected StructureBoundingBox box;

    protected StructureStart(StructureGenerator<C> structure, StructureBoundingBox box) {
        this.structure = structure;
        this.box = box;
    }

    public StructureGenerator<C> getStructure() { return structure; }
    public StructureBoundingBox c() { return box; }

    /** Places the parts of the structure that fall inside the box. */
    public abstract void a(GeneratorAccessSeed access, StructureManager manager, ChunkGenerator generator, Random random, StructureBoundingBox box, ChunkCoordIntPair chunk);
}
