/*
 * A Random subclass whose next step is a xorshift over a 64-bit state, so the inherited nextInt,
 * nextDouble and similar draws all come from it. setSeed resets both Random's seed and this state.
 */
package com.bravimex.epicworldgenerator;

import java.util.Random;

/**
 * Fast xorshift random generator used when the world's fast random option is on.
 */
public class ExtendedRandom extends Random {
    public static String decode(String s) { return s; }
    private long state;

    public ExtendedRandom(long seed) {
        super(seed);
        // Zero is replaced by a fixed nonzero constant because a xorshift state of zero stays
        // zero.
        this.state = seed == 0L ? 0x9E3779B97F4A7C15L : seed;
    }

    public ExtendedRandom() {
        this(System.nanoTime());
    }

    @Override
    public synchronized void setSeed(long seed) {
        super.setSeed(seed);
        this.state = seed == 0L ? 0x9E3779B97F4A7C15L : seed;
    }

    @Override
    protected int next(int bits) {
        long x = state;
        x ^= x << 21;
        x ^= x >>> 35;
        x ^= x << 4;
        state = x;
        // Keeps only the requested low bits, so bits = 8 yields 0 to 255.
        return (int) (x & ((1L << bits) - 1));
    }

    public ExtendedRandom derive(long seed) {
        return new ExtendedRandom(seed);
    }
}
