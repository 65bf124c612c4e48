// Stand-in for the Bukkit API's ChunkGenerator (host): only what the plug-in calls or overrides.
package org.bukkit.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.bukkit.World;

public abstract class ChunkGenerator {
    @Deprecated
    public byte[] generate(World world, Random random, int x, int z) { return null; }
    public List<BlockPopulator> getDefaultPopulators(World world) { return new ArrayList<>(); }
}
