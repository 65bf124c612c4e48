/*
 * NBT TAG_LIST tag over tags of type T; NbtInputStream fills it element by element, and the list
 * reference is kept as given.
 */
package com.bravimex.epicworldgenerator;

import java.util.List;

public final class ListTag<T extends Tag<?>> extends Tag<List<T>> {
    private final List<T> value;

    public ListTag(String name, List<T> value) {
        super(TagType.TAG_LIST, name);
        this.value = value;
    }

    @Override
    public List<T> getValue() {
        return value;
    }
}
