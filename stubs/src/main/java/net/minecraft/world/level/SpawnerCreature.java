// Stand-in for the server internals' (1.17) SpawnerCreature (host): only what the plug-in calls.
package net.minecraft.world.level;

import java.util.Random;
import net.minecraft.server.level.RegionLimitedWorldAccess;
import net.minecraft.world.level.biome.BiomeBase;

public final class SpawnerCreature {
    private SpawnerCreature() { }

    /** Spawns a chunk's first animals; this stand-in world keeps no entities, so only the biome's list is drawn from. */
    public static void a(RegionLimitedWorldAccess region, BiomeBase biome, ChunkCoordIntPair chunk, Random random) {
        biome.b().a(net.minecraft.world.entity.EnumCreatureType.CREATURE).a(random);
    }
}
