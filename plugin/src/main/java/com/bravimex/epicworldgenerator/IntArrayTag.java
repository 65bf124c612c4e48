/*
 * NBT tag for TAG_INT_ARRAY; it keeps the array reference it is given, so getValue returns that
 * same array.
 */
package com.bravimex.epicworldgenerator;

public final class IntArrayTag extends Tag<int[]> {
    private final int[] value;

    public IntArrayTag(String name, int[] value) {
        super(TagType.TAG_INT_ARRAY, name);
        this.value = value;
    }

    @Override
    public int[] getValue() {
        return value;
    }
}
