// Stand-in for the server internals' (1.17) StructureManager (host): only what the plug-in calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.BlockPosition;
import net.minecraft.core.SectionPosition;
import net.minecraft.world.level.chunk.IChunkAccess;
import net.minecraft.world.level.levelgen.GeneratorSettings;
import net.minecraft.world.level.levelgen.feature.StructureGenerator;
import net.minecraft.world.level.levelgen.structure.StructureBoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Keeps structure starts in its own map, keyed by section, where the server's manager stores them
 * on chunks, so every chunk argument here is ignored; starts and boxesNear have no counterpart in
 * the server's class.
 */
public class StructureManager {
    private final GeneratorAccess access;
    private final GeneratorSettings settings;
    private final Map<SectionPosition, Map<StructureGenerator<?>, StructureStart<?>>> starts;

    public StructureManager(GeneratorAccess access, GeneratorSettings settings) {
        this(access, settings, new HashMap<>());
    }

    private StructureManager(GeneratorAccess access, GeneratorSettings settings, Map<SectionPosition, Map<StructureGenerator<?>, StructureStart<?>>> starts) {
        this.access = access;
        this.settings = settings;
        this.starts = starts;
    }

    /**
     * Only the start stored under this exact section is returned, whereas the server's version
     * follows the chunk's structure references and so also yields starts that began in nearby
     * chunks.
     */
    public Stream<? extends StructureStart<?>> a(SectionPosition section, StructureGenerator<?> structure) {
        final StructureStart<?> start = starts.getOrDefault(section, new HashMap<>()).get(structure);
        return start == null ? Stream.empty() : Stream.of(start);
    }

    /** Whether structures are generated in this world. */
    public boolean a() { return settings.shouldGenerateMapFeatures(); }

    public StructureStart<?> a(SectionPosition section, StructureGenerator<?> structure, IChunkAccess chunk) {
        return starts.getOrDefault(section, new HashMap<>()).get(structure);
    }

    public void a(SectionPosition section, StructureGenerator<?> structure, StructureStart<?> start, IChunkAccess chunk) {
        starts.computeIfAbsent(section, s -> new HashMap<>()).put(structure, start);
    }

    /** The start of the structure whose box holds the position, or an invalid start. */
    public StructureStart<?> a(BlockPosition pos, boolean inPiece, StructureGenerator<?> structure) {
        // The inPiece flag is ignored: only the start's whole bounding box is tested, whereas the
        // server, when the flag is true, tests the boxes of the start's pieces.
        for (Map<StructureGenerator<?>, StructureStart<?>> byStructure : starts.values()) {
            final StructureStart<?> start = byStructure.get(structure);
            if (start != null && start.e() && start.c().b(pos)) return start;
        }
        return StructureStart.a;
    }

    /** All valid starts of a structure. */
    public List<StructureStart<?>> starts(StructureGenerator<?> structure) {
        final List<StructureStart<?>> list = new ArrayList<>();
        for (Map<StructureGenerator<?>, StructureStart<?>> byStructure : starts.values()) {
            final StructureStart<?> start = byStructure.get(structure);
            if (start != null && start.e()) list.add(start);
        }
        return list;
    }

    /** Boxes of the valid starts that come within the given distance of a chunk. */
    public List<StructureBoundingBox> boxesNear(ChunkCoordIntPair chunk, int distance) {
        final List<StructureBoundingBox> list = new ArrayList<>();
        for (Map<StructureGenerator<?>, StructureStart<?>> byStructure : starts.values())
            for (StructureStart<?> start : byStructure.values()) {
                final StructureBoundingBox box = start.c();
                if (start.e() && box.a - distance <= chunk.d() + 15 && box.d + distance >= chunk.d() && box.c - distance <= chunk.e() + 15 && box.f + distance >= chunk.e()) list.add(box);
            }
        return list;
    }
}
