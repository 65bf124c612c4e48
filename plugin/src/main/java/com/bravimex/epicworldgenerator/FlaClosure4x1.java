/*
 * A LongPredicate that appends each visited value to a shared StringBuilder, building a
 * comma-separated list.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.LongPredicate;

/** Appends each visited value to the builder, separated by ", ". */
public final class FlaClosure4x1 implements LongPredicate {
    private boolean first = true;
    public final FlaClosure4 outer;
    public final StringBuilder builder;

    public FlaClosure4x1(FlaClosure4 outer, StringBuilder builder) {
        this.outer = outer;
        this.builder = builder;
    }

    @Override
    public boolean test(long value) {
        // The first call writes no separator, so 1, 2, 3 become "1, 2, 3".
        if (first) {
            first = false;
        } else {
            builder.append(", ");
        }
        builder.append(value);
        // Always returns true, so a visiting loop never stops early.
        return true;
    }
}
