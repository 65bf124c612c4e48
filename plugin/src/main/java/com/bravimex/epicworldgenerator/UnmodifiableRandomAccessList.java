/*
 * Read-only FloatList wrapper that also carries the RandomAccess marker; subList wraps each
 * sub-view the same way, so slices keep both the read-only behavior and the marker.
 */
package com.bravimex.epicworldgenerator;

import java.util.RandomAccess;

public final class UnmodifiableRandomAccessList extends UnmodifiableFloatList implements RandomAccess {
    private static final long SERIAL_ID = -2542308836966382001L;

    public UnmodifiableRandomAccessList(final FloatList l) {
        super(l);
    }

    @Override
    public FloatList subList(final int from, final int to) {
        return new UnmodifiableRandomAccessList(list.subList(from, to));
    }

    private Object resolveReplacement() {
        // The replacement is a plain UnmodifiableFloatList over the same list.
        return new UnmodifiableFloatList(list);
    }
}
