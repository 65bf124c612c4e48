/*
 * Serves as the per-entry callback when a CharIntHashMap is turned into text, appending into a
 * builder the caller owns. The first flag is its only changing state, so an instance suits a
 * single pass.
 */
package com.bravimex.epicworldgenerator;

// Writes each key/value pair into the builder, putting a separator before every pair but the first.
public final class SeparatorAppender implements CharIntProcedure {
    private boolean first;
    public final StringBuilder builder;
    public final CharIntHashMap outer;

    public SeparatorAppender(CharIntHashMap outer, StringBuilder builder) {
        this.outer = outer;
        this.builder = builder;
        this.first = true;
    }

    /**
     * Always returns true, so a traversal that stops on false visits every entry. The key is
     * appended as a character and the value in decimal.
     */
    public boolean accept(char key, int value) {
        if (first) {
            first = false;
        } else {
            builder.append(StringPoolA.decode(""));                                    } 
        builder.append(key);                                    builder.append(StringPoolB.decode(""));                                    builder.append(value);                                    return true;
    }
}
