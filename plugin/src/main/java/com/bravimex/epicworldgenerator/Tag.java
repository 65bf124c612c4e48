package com.bravimex.epicworldgenerator;

/** Base of the NBT tags: a named value of one TagType. */
public abstract class Tag<T> {
    private final TagType type;
    private final String name;

    public Tag(TagType type, String name) {
        this.type = type;
        // A null name is stored as "", so getName never returns null.
        this.name = name == null ? "" : name;
    }

    public final TagType getType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    public abstract T getValue();
}
