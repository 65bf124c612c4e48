// Stand-in for the server internals' (1.17) SeededRandom (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import java.util.Random;

public class SeededRandom extends Random {
    public SeededRandom() { super(); }
    public SeededRandom(long seed) { super(seed); }

    /** Seeds from the world seed and a block corner and returns that decoration seed. */
    public long a(long worldSeed, int x, int z) {
        setSeed(worldSeed);
        final long a = nextLong() | 1L, b = nextLong() | 1L;
        final long seed = (long) x * a + (long) z * b ^ worldSeed;
        setSeed(seed);
        return seed;
    }

    /** Seeds for one feature from the decoration seed, its index and its stage. */
    public long b(long decorationSeed, int index, int stage) {
        final long seed = decorationSeed + index + 10000L * stage;
        setSeed(seed);
        return seed;
    }

    /** Seeds a carver from the seed and its source chunk. */
    public long c(long seed, int chunkX, int chunkZ) {
        setSeed(seed);
        final long a = nextLong(), b = nextLong();
        final long s = (long) chunkX * a ^ (long) chunkZ * b ^ seed;
        setSeed(s);
        return s;
    }

    /** Seeds from a seed and a block position. */
    public void a(long seed, int x, int y, int z) { setSeed(seed ^ ((long) x * 3129871L ^ (long) z * 116129781L ^ (long) y)); }

    /** Skips the given number of values. */
    public void a(long count) { for (long i = 0; i < count; i++) next(32); }
}
