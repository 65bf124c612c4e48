/*
 * Holds a named NBT short tagged TAG_SHORT; the value is fixed at construction and boxed when
 * read.
 */
package com.bravimex.epicworldgenerator;

public final class ShortTag extends Tag<Short> {
    private final short value;

    public ShortTag(String name, short value) {
        super(TagType.TAG_SHORT, name);
        this.value = value;
    }

    @Override
    public Short getValue() {
        return value;
    }
}
