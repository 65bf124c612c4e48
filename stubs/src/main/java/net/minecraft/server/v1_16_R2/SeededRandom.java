// Stand-in for the server internals' SeededRandom (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.Random;

public class SeededRandom extends Random {
    public SeededRandom() { }
    public SeededRandom(long seed) { super(seed); }
    /** Skips the given number of draws. */
    public void a(int count) { for (int i = 0; i < count; i++) next(32); }
    /** Seeds from a chunk position for surface building. */
    public long a(int x, int z) { long s = (long) x * 341873128712L + (long) z * 132897987541L; setSeed(s); return s; }
    /** Seeds from the world seed and a block origin for decoration; returns the seed. */
    public long a(long worldSeed, int x, int z) { setSeed(worldSeed); long a = nextLong() | 1L, b = nextLong() | 1L; long s = (long) x * a + (long) z * b ^ worldSeed; setSeed(s); return s; }
    /** Seeds one feature of one decoration stage. */
    public long b(long seed, int index, int stage) { long s = seed + index + 10000L * stage; setSeed(s); return s; }
}
