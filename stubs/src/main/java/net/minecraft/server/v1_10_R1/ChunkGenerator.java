// Stand-in for Minecraft server's ChunkGenerator (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import java.util.Collections;
import java.util.List;

public interface ChunkGenerator {
    Chunk getOrCreateChunk(int x, int z);

    /**
     * The server's interface has no defaults.
     */
    default void recreateStructures(int x, int z) {
    }

    default boolean a(Chunk chunk, int x, int z) {
        return false;
    }

    default List<BiomeBase.BiomeMeta> getMobsFor(EnumCreatureType type, BlockPosition position) {
        return Collections.emptyList();
    }

    default BlockPosition findNearestMapFeature(World world, String name, BlockPosition position) {
        return null;
    }

    default void recreateStructures(Chunk chunk, int x, int z) {
    }
}
