/*
 * Named tag of type TAG_BYTE; getValue boxes the stored primitive byte into a Byte.
 */
package com.bravimex.epicworldgenerator;

public final class ByteTag extends Tag<Byte> {
    private final byte value;

    public ByteTag(String name, byte value) {
        super(TagType.TAG_BYTE, name);
        this.value = value;
    }

    @Override
    public Byte getValue() {
        return value;
    }
}
