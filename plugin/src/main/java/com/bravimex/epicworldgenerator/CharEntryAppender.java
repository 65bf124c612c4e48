/*
 * Visitor that writes each key/char entry it is given into a shared StringBuilder as key=value,
 * and returns true for every entry.
 */
package com.bravimex.epicworldgenerator;

public final class CharEntryAppender implements EntryPredicate {
    private boolean isFirst;
    public final StringBuilder builder;
    public final ObjectCharMap outer;

    public CharEntryAppender(final ObjectCharMap outer, final StringBuilder builder) {
        this.outer = outer;
        this.builder = builder;
        isFirst = true;
    }

    @Override
    public boolean test(final Object key, final char value) {
        // isFirst is cleared on the first call so commas go only between entries: a→'x' then b→'y'
        // leaves a=x,b=y in the builder.
        if (isFirst) {
            isFirst = false;
        } else {
            builder.append(",");
        }
        builder.append(key).append("=").append(value);
        return true;
    }
}
