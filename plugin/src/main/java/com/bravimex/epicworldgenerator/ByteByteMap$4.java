/*
 * Entry visitor that writes into a caller-supplied StringBuilder; the first flag leaves out the
 * separator before the first entry only, so one instance serves one listing.
 */
package com.bravimex.epicworldgenerator;

// Appends each visited entry as "key=value", separating entries with ", ".
public final class ByteByteMap$4
        implements ByteEntryProcedure {
    private boolean first;
    public final StringBuilder builder;
    public final ByteByteMap outer;

    public ByteByteMap$4(final ByteByteMap newOuter, final StringBuilder newBuilder) {
        this.outer = newOuter;
        this.builder = newBuilder;
        this.first = true;
    }

    /**
     * Returns true for every entry; visiting keys 1 and 2 with values 3 and 4 adds "1=3, 2=4".
     */
    public boolean visit(final byte key, final byte value) {
        if (this.first) {
            this.first = false;
        }
        else {
            this.builder.append(", ");
        }
        this.builder.append(key);
        this.builder.append("=");
        this.builder.append(value);
        return true;
    }
}
