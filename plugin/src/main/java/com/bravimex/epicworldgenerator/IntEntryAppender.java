/*
 * Visitor that appends each key/int entry to a shared StringBuilder as key=value, and returns true
 * for every entry.
 */
package com.bravimex.epicworldgenerator;

public final class IntEntryAppender implements ObjIntVisitor {
    private boolean isFirst;
    public final StringBuilder builder;
    public final EntryWriter outer;

    public IntEntryAppender(final EntryWriter outer, final StringBuilder builder) {
        this.outer = outer;
        this.builder = builder;
        isFirst = true;
    }

    @Override
    public boolean visit(final Object key, final int value) {
        // isFirst puts the comma only before the second and later entries: keys a and b with 1 and
        // 2 give a=1,b=2.
        if (isFirst) {
            isFirst = false;
        } else {
            builder.append(",");
        }
        builder.append(key).append("=").append(value);
        return true;
    }
}
