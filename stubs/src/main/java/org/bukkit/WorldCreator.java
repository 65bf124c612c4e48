// Stand-in for the Bukkit API's WorldCreator (host): only what the plug-in calls.
package org.bukkit;

import java.util.Random;
import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
    private final String name;
    private long seed = new Random().nextLong();
    private World.Environment environment = World.Environment.NORMAL;
    private WorldType type = WorldType.NORMAL;
    private ChunkGenerator generator;

    /**
     * A null name is kept in this stub, unlike Bukkit's constructor, which throws
     * IllegalArgumentException.
     */
    public WorldCreator(String name) { this.name = name; }
    public static WorldCreator name(String name) { return new WorldCreator(name); }
    public String name() { return name; }
    public long seed() { return seed; }
    public WorldCreator seed(long seed) { this.seed = seed; return this; }
    public World.Environment environment() { return environment; }
    public WorldCreator environment(World.Environment env) { this.environment = env; return this; }
    public WorldType type() { return type; }
    public WorldCreator type(WorldType type) { this.type = type; return this; }
    public ChunkGenerator generator() { return generator; }
    public WorldCreator generator(ChunkGenerator generator) { this.generator = generator; return this; }
    public World createWorld() { return Bukkit.createWorld(this); }
}
