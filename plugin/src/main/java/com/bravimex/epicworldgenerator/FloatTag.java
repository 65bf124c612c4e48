/*
 * NBT tag for TAG_FLOAT; NbtInputStream builds it from one big-endian float.
 */
package com.bravimex.epicworldgenerator;

public final class FloatTag extends Tag<Float> {
    private final float value;

    public FloatTag(String name, float value) {
        super(TagType.TAG_FLOAT, name);
        this.value = value;
    }

    @Override
    public Float getValue() {
        return value;
    }
}
