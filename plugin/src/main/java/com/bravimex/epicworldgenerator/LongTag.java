/*
 * Immutable named tag carrying a single long. toString joins decoded labels with the value and
 * adds the name part only when the name is neither null nor empty; clone copies the name and value
 * into a new tag.
 */
package com.bravimex.epicworldgenerator;

public final class LongTag extends Tag<Long> {
    private final long value;

    public LongTag(String name, long value) {
        super(TagType.TAG_LONG, name);
        this.value = value;
    }

    @Override
    public Long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return TextKeysE.decode("") + ((getName() != null && !getName().equals("")) ? TextKeysE.decode("") + getName() + HeightRange.xorDecode("") : "") + HeightRange.xorDecode("") + value;
    }

    @Override
    public LongTag clone() {
        return new LongTag(getName(), value);
    }
}
