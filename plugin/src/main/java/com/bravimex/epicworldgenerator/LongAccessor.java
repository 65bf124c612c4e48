/*
 * Exposes noise-related values as a short, a long and an offset long.
 */
package com.bravimex.epicworldgenerator;

public interface LongAccessor extends NoiseBase {
    short shortValue();

    long longValue();

    long offsetBy(long delta);
}
