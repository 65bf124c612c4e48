// Stand-in for the server internals' StructureManager (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class StructureManager {
    private final GeneratorAccess access;
    private final GeneratorSettings settings;
    private final Map<String, StructureStart<?>> starts;

    public StructureManager(GeneratorAccess access, GeneratorSettings settings) { this(access, settings, new HashMap<>()); }
    private StructureManager(GeneratorAccess access, GeneratorSettings settings, Map<String, StructureStart<?>> starts) { this.access = access; this.settings = settings; this.starts = starts; }

    private static String key(ChunkCoordIntPair pos, StructureGenerator<?> g) { return pos.x + ":" + pos.z + ":" + g.i(); }
    public World getWorld() { return access instanceof World ? (World) access : ((GeneratorAccessSeed) access).getMinecraftWorld(); }
    /** Whether structures are generated at all. */
    public boolean a() { return settings.b(); }
    /**
     * Starts sit in one map keyed by chunk and structure name instead of in the chunks, so this
     * finds only a start at that very chunk; the server also gathers starts that nearby chunks
     * reference.
     */
    public synchronized Stream<? extends StructureStart<?>> a(SectionPosition pos, StructureGenerator<?> g) {
        StructureStart<?> s = starts.get(key(pos.r(), g));
        return s == null ? Stream.empty() : Stream.of(s);
    }
    public synchronized StructureStart<?> a(SectionPosition pos, StructureGenerator<?> g, IChunkAccess chunk) { return starts.get(key(pos.r(), g)); }
    public synchronized void a(SectionPosition pos, StructureGenerator<?> g, StructureStart<?> start, IChunkAccess chunk) { starts.put(key(pos.r(), g), start); }
    /** The start of the structure whose pieces contain the position, or an empty start. */
    public synchronized StructureStart<?> a(BlockPosition pos, boolean anyPiece, StructureGenerator<?> g) {
        for (StructureStart<?> s : starts.values())
            if (s.l() == g) for (StructurePiece p : s.d()) if (p.g().b(pos)) return s;
        return new StructureStart<>(g, new ChunkCoordIntPair(pos.getX() >> 4, pos.getZ() >> 4), 0);
    }
}
