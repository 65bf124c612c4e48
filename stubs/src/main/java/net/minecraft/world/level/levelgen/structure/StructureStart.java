// Stand-in for the server internals' (1.17) StructureStart (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.structure;

import java.util.Random;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.GeneratorAccessSeed;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.StructureGenerator;

public class StructureStart<C> {
    /** The start of nothing. */
    public static final StructureStart<?> a = new StructureStart<>(null, null, null, 0);
    private final StructureGenerator<C> structure;
    private final ChunkCoordIntPair chunk;
    private final StructureBoundingBox box;
    private final int references;

    public StructureStart(StructureGenerator<C> structure, ChunkCoordIntPair chunk, StructureBoundingBox box, int references) {
        this.structure = structure;
        this.chunk = chunk;
        this.box = box;
        this.references = references;
    }

    /**
     * True whenever a structure is set; the game instead requires at least one piece.
     */
    public boolean e() { return structure != null; }
    public int i() { return references; }
    public StructureBoundingBox c() { return box; }
    public ChunkCoordIntPair getChunk() { return chunk; }

    /** Places the structure's pieces that fall inside the box; a start made here has no pieces of its own. */
    public void a(GeneratorAccessSeed access, StructureManager manager, ChunkGenerator generator, Random random, StructureBoundingBox box, ChunkCoordIntPair chunk) {
    }
}
