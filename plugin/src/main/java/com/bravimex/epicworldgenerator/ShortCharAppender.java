/*
 * Writes each visited short/char pair into a caller-supplied StringBuilder. The first flag
 * suppresses the separator only before the first entry, so each instance formats one listing.
 */
package com.bravimex.epicworldgenerator;

// Appends each visited entry as "key=value", separated by ", "
public final class ShortCharAppender implements ShortCharProcedure {
    private boolean first;
    public final StringBuilder builder;

    public ShortCharAppender(StringBuilder builder) {
        this.builder = builder;
        this.first = true;
    }

    public boolean visit(short key, char value) {
        if (this.first) {
            this.first = false;
        } else {
            this.builder.append(", ");
        }

        this.builder.append(key);
        this.builder.append("=");
        this.builder.append(value);
        // true is returned for every entry, so no entry ends the visit early.
        return true;
    }
}
