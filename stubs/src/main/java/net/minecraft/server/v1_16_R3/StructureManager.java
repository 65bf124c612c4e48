// Stand-in for the server internals' (v1_16_R3) StructureManager (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class StructureManager {
    private final GeneratorAccess access;
    private final GeneratorSettings settings;
    /**
     * Never filled here, so lookups find no start, unlike the server.
     */
    private final Map<SectionPosition, List<StructureStart<?>>> starts = new HashMap<>();

    public StructureManager(GeneratorAccess access, GeneratorSettings settings) {
        this.access = access;
        this.settings = settings;
    }

    /** The starts of the given structure recorded for the section's chunk. */
    public Stream<? extends StructureStart<?>> a(SectionPosition section, StructureGenerator<?> structure) {
        return starts.getOrDefault(section, new ArrayList<>()).stream().filter(s -> s.getStructure() == structure);
    }

    /** Whether structures are generated in this world. */
    public boolean a() { return settings.shouldGenerateMapFeatures(); }

    /** The start of the given structure whose box holds the position, or null. */
    public StructureStart<?> a(BlockPosition pos, boolean inPiece, StructureGenerator<?> structure) {
        for (List<StructureStart<?>> list : starts.values())
            for (StructureStart<?> start : list)
                if (start.getStructure() == structure && start.c().b(pos)) return start;
        return null;
    }
}
