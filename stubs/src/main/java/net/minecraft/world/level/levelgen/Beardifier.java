// Stand-in for the server internals' (1.17) Beardifier (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.IChunkAccess;
import net.minecraft.world.level.levelgen.structure.StructureBoundingBox;

/** Raises the density around structure pieces near a chunk, so terrain settles under them. */
public class Beardifier {
    public static final Beardifier a = new Beardifier(new ArrayList<>());
    private final List<StructureBoundingBox> pieces;
    private final Iterator<StructureBoundingBox> h;

    private Beardifier(List<StructureBoundingBox> pieces) {
        this.pieces = pieces;
        this.h = pieces.iterator();
    }

    public Beardifier(StructureManager structures, IChunkAccess chunk) {
        this(structures.boxesNear(chunk.getPos(), 12));
    }

    /** Density added at x, y, z. */
    protected double a(int x, int y, int z) {
        double density = 0;
        for (StructureBoundingBox box : pieces) {
            final int dx = Math.max(0, Math.max(box.a - x, x - box.d)), dy = Math.max(0, Math.max(box.b - y, y - box.e)), dz = Math.max(0, Math.max(box.c - z, z - box.f));
            final double d2 = dx * dx + dy * dy + dz * dz;
            if (d2 < 144) density += (1 - Math.sqrt(d2) / 12.0) * 0.8;
        }
        return density;
    }
}
