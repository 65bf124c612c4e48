/*
 * Appends each key and value it is given as `key=value`, joined by ", ", to a shared builder. The
 * first flag suppresses the separator before the first entry, so entries (1, 0.5) and (2, 1.0)
 * give "1=0.5, 2=1.0". Returning true lets the caller keep iterating.
 */
package com.bravimex.epicworldgenerator;

public final class ByteFloatHashMap$6 implements ByteFloatProcedure {
    private boolean first = true;
    public final StringBuilder val$builder;
    public final AbstractByteHashSet this$0;

    public ByteFloatHashMap$6(AbstractByteHashSet map, StringBuilder builder) {
        this.this$0 = map;
        this.val$builder = builder;
    }

    public boolean execute(byte key, float value) {
        if (this.first) {
            this.first = false;

        } else {
            this.val$builder.append(", ");
        }

        this.val$builder.append(key);
        this.val$builder.append("=");
        this.val$builder.append(value);
        return true;
    }
}
