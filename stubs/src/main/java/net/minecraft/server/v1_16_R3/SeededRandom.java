// Stand-in for the server internals' (v1_16_R3) SeededRandom (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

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

    /** Seeds from chunk or column coordinates alone. */
    public long a(int x, int z) {
        final long seed = (long) x * 341873128712L + (long) z * 132897987541L;
        setSeed(seed);
        return seed;
    }
}
