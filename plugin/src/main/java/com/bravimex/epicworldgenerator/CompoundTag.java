/*
 * Compound tag that stores the CompoundMap reference passed in and returns that same map from
 * getValue.
 */
package com.bravimex.epicworldgenerator;

public final class CompoundTag extends Tag<CompoundMap> {
    private final CompoundMap value;

    public CompoundTag(String name, CompoundMap value) {
        super(TagType.TAG_COMPOUND, name);
        this.value = value;
    }

    @Override
    public CompoundMap getValue() {
        return value;
    }
}
