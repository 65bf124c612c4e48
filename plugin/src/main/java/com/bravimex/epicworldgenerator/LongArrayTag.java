/*
 * NBT tag for TAG_LONG_ARRAY; getValue and getData both return the same stored array reference.
 */
package com.bravimex.epicworldgenerator;

public final class LongArrayTag extends Tag<long[]> {
    private final long[] value;

    public LongArrayTag(String name, long[] value) {
        super(TagType.TAG_LONG_ARRAY, name);
        this.value = value;
    }

    @Override
    public long[] getValue() {
        return value;
    }

    public long[] getData() {
        return value;
    }
}
