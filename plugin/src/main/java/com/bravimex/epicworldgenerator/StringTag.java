/*
 * Holds a named NBT string tagged TAG_STRING. The value is fixed at construction and returned by
 * reference, and it may be null.
 */
package com.bravimex.epicworldgenerator;

public final class StringTag extends Tag<String> {
    private final String value;

    public StringTag(String name, String value) {
        super(TagType.TAG_STRING, name);
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
