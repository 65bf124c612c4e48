// Stand-in for the server internals' SpawnerCreature (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.List;
import java.util.Random;

public class SpawnerCreature {
    /** Picks the initial creature groups of a new chunk; the stand-in world keeps no entities, so the picks are logged. */
    public static void a(RegionLimitedWorldAccess world, BiomeBase biome, int chunkX, int chunkZ, Random random) {
        List<BiomeBase.BiomeMeta> mobs = biome.getMobs(EnumCreatureType.CREATURE);
        while (!mobs.isEmpty() && random.nextFloat() < 0.1F) {
            BiomeBase.BiomeMeta m = mobs.get(random.nextInt(mobs.size()));
            world.getMinecraftWorld().spawned.add(m.type + "@" + chunkX + "," + chunkZ);
        }
    }
}
