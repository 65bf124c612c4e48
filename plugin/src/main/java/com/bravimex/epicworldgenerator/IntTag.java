/*
 * NBT tag for TAG_INT; getValue boxes the int, while getData returns the primitive without boxing.
 */
package com.bravimex.epicworldgenerator;

public final class IntTag extends Tag<Integer> {
    private final int value;

    public IntTag(String name, int value) {
        super(TagType.TAG_INT, name);
        this.value = value;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public int getData() {
        return value;
    }
}
